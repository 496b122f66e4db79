/*
 * Drives a logged-in rate monitor screen through two logout routes and checks the same end state
 * for both. loggedIn waits until the rate cache holds at least one rate, so logout happens on a
 * live session. assertLoggedOut takes the injector of the screen being left before the next
 * activity starts. It then checks that the login screen clears the task, and reads the connector,
 * caches and security context from that same injector. The navigation bar test also registers two
 * kinds of rate observer to see which ones outlive the logout.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityRateObserver;
import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.observer.RateObserver;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.fo.client.ts.gdf.activity.GfgAwareLoginActivity;
import com.evdatia.rinex.tradingStationPrototype.R;
import com.google.inject.Injector;

import org.junit.Test;

import roboguice.RoboGuice;

/**
 * Log out from the navigation bar or the options menu tells the server, clears the
 * session and returns to the login screen.
 */
public class TradingStationActivityTest extends AppTestSupport {

	private RateMonitorActivity loggedIn() throws Exception {
		final RateMonitorActivity rateMonitor = startAndLogin();
		final RateCache rateCache = get(rateMonitor, RateCache.class);
		// Polling until at least one rate arrives shows the connection is up; without it, the
		// empty caches checked after logout would prove nothing.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return rateCache.size() > 0;
			}
		}));
		return rateMonitor;
	}

	private void assertLoggedOut(Activity from) throws Exception {
		// Taken before the login screen starts, so the later checks read the singletons of the
		// session just left.
		Injector injector = RoboGuice.getInjector(from);
		Activity login = startNextActivity(from);
		assertTrue(login instanceof GfgAwareLoginActivity);
		Intent intent = login.getIntent();
		// The clear-task flag on the login intent means back cannot return to the logged-in
		// screens.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
		assertTrue(from.isFinishing());

		assertFalse(injector.getInstance(TradingStationConnector.class).isConnected());
		assertEquals(0, injector.getInstance(RateCache.class).size());
		assertEquals(0, injector.getInstance(ClientCompanyCache.class).size());
		assertNull(injector.getInstance(SecurityContext.class).getUserCode());
	}

	@Test
	public void logoutFromTheNavigationBar() throws Exception {
		RateMonitorActivity rateMonitor = loggedIn();
		RateProxy rateProxy = get(rateMonitor, RateProxy.class);
		// Element 0 counts calls to the screen-bound observer and element 1 calls to the plain
		// one; an array lets the anonymous classes increment them.
		final int[] updates = new int[2];
		rateProxy.register(new InsideActivityRateObserver() {
			@Override
			public void rateUpdated(RateVo rateVo) {
				updates[0]++;
			}
		});
		rateProxy.register(new RateObserver() {
			@Override
			public void rateUpdated(RateVo rateVo) {
				updates[1]++;
			}
		});

		rateMonitor.findViewById(R.id.navLogout).performClick();
		assertLoggedOut(rateMonitor);

		// Only the screens' (InsideActivity) observers are gone.
		updates[0] = 0;
		// Counters are reset so that updates received before logout are ignored; one update pushed
		// straight into the proxy must then reach the plain observer alone.
		updates[1] = 0;
		rateProxy.rateUpdated(new RateVo());
		assertEquals(0, updates[0]);
		assertEquals(1, updates[1]);
	}

	@Test
	public void logoutFromTheOptionsMenu() throws Exception {
		RateMonitorActivity rateMonitor = loggedIn();
		// The menu item with id 1 must handle the click, and that click alone must reach the same
		// logged-out state as the navigation bar route.
		assertTrue(shadowOf(rateMonitor).clickMenuItem(1));
		assertLoggedOut(rateMonitor);
	}
}
