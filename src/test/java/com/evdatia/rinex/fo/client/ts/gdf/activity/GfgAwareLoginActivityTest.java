/*
 * Starts the app the way its manifest defines it, via AppTestSupport.startApp, and checks that the
 * login activity, the application object and its configuration manager are the app's own
 * subclasses. It then inspects the login layout: the server list's entries and order, and which
 * views are hidden but still laid out.
 */
package com.evdatia.rinex.fo.client.ts.gdf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import com.evdatia.rinex.android.application.RinexApplication;
import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.preference.ApplicationConfigurationManager;
import com.evdatia.rinex.fo.client.ts.gdf.application.MyApplication;
import com.evdatia.rinex.fo.client.ts.gdf.preference.MyApplicationConfigurationManager;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Test;

/**
 * The app starts from its manifest and shows the GFG login screen.
 */
public class GfgAwareLoginActivityTest extends AppTestSupport {

	@Test
	public void startsFromTheManifestWithTheGfgLoginScreen() throws Exception {
		Activity login = startApp();
		// Prints a description of the started activity to help diagnose failures.
		System.out.println(describe(login));

		assertTrue(login instanceof GfgAwareLoginActivity);
		assertTrue(RinexApplication.getAppContext() instanceof MyApplication);
		assertTrue(get(login, ApplicationConfigurationManager.class) instanceof MyApplicationConfigurationManager);

		Spinner servers = (Spinner) login.findViewById(R.id.spServer);
		// Exactly three servers, in this order.
		assertEquals(3, servers.getAdapter().getCount());
		assertEquals("GFG Live", servers.getAdapter().getItem(0));
		assertEquals("GFG Demo", servers.getAdapter().getItem(1));
		assertEquals("GFG Backup", servers.getAdapter().getItem(2));

		// Hidden, but keeping their space.
		for (int id : new int[] { R.id.imgSeparator3, R.id.lyDemoAccRegistrationBtn, R.id.rbJapanese }) {
			assertNotNull(login.findViewById(id));
			// INVISIBLE rather than GONE, so each view still takes up space in the layout.
			assertEquals(View.INVISIBLE, login.findViewById(id).getVisibility());
		}
		// The English option stays visible.
		assertEquals(View.VISIBLE, login.findViewById(R.id.rbEnglish).getVisibility());
	}
}
