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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import roboguice.RoboGuice;

/**
 * Job 1: the app starts from its manifest and shows the GFG login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GfgAwareLoginActivityTest {

	private AppTestSupport app;

	@Before
	public void setUp() throws Exception {
		app = new AppTestSupport();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	@Test
	public void startsFromTheManifestWithTheGfgLoginScreen() throws Exception {
		Activity login = app.startApp();
		System.out.println(AppTestSupport.describe(login));

		assertTrue(login instanceof GfgAwareLoginActivity);
		assertTrue(RinexApplication.getAppContext() instanceof MyApplication);
		assertTrue(RoboGuice.getInjector(login).getInstance(ApplicationConfigurationManager.class) instanceof MyApplicationConfigurationManager);

		Spinner servers = (Spinner) login.findViewById(R.id.spServer);
		assertEquals(3, servers.getAdapter().getCount());
		assertEquals("GFG Live", servers.getAdapter().getItem(0));
		assertEquals("GFG Demo", servers.getAdapter().getItem(1));
		assertEquals("GFG Backup", servers.getAdapter().getItem(2));

		// Hidden, but keeping their space.
		for (int id : new int[] { R.id.imgSeparator3, R.id.lyDemoAccRegistrationBtn, R.id.rbJapanese }) {
			assertNotNull(login.findViewById(id));
			assertEquals(View.INVISIBLE, login.findViewById(id).getVisibility());
		}
		assertEquals(View.VISIBLE, login.findViewById(R.id.rbEnglish).getVisibility());
	}
}
