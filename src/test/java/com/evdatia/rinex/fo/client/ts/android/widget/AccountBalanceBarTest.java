/*
 * Checks the account balance bar on the rate monitor after a stub login. One test compares the
 * bar's figures with the stub account and with ClientCompanyCache while rate updates change the
 * floating P/L, and checks that usable margin is equity minus initial margin. The other test saves
 * the "always on" preference and starts new rate monitors to see the bar's visibility follow it.
 */
package com.evdatia.rinex.fo.client.ts.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Test;

/**
 * The account balance bar shows the account's figures, follows its updates (floating P/L
 * revalued on every rate update) and is shown or hidden as the "always on" setting says.
 */
public class AccountBalanceBarTest extends AppTestSupport {

	@Test
	public void showsTheAccountAndFollowsItsUpdates() throws Exception {
		RateMonitorActivity rateMonitor = startAndLogin();
		final View bar = rateMonitor.findViewById(R.id.accountBalanceBar);
		final ClientCompanyCache clientCompanyCache = get(rateMonitor, ClientCompanyCache.class);

		// These fixed figures come from the stub account of USER_CODE.
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(USER_CODE, text(bar, R.id.tvBarAccountNo));
		assertEquals("100000.00", text(bar, R.id.tvBarBalanceAmount));
		assertEquals("1500.00", text(bar, R.id.tvBarUsedMarginAmount));

		// Rate updates revalue the open positions; each new floating P/L reaches the bar.
		final String firstFloatingPL = text(bar, R.id.tvBarFloatingPLAmount);
		// Waits until the bar shows a new value that equals the cache's floating P/L. A changed
		// value alone could be one from before the cache was read.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				ClientCompanyVo account = clientCompanyCache.get(USER_CODE);
				return !text(bar, R.id.tvBarFloatingPLAmount).equals(firstFloatingPL)
						&& text(bar, R.id.tvBarFloatingPLAmount).equals(account.getFltPl().toString());
			}
		}, 15000));
		ClientCompanyVo account = clientCompanyCache.get(USER_CODE);
		assertEquals(account.getEquity().toString(), text(bar, R.id.tvBarEquityAmount));
		// Usable margin is derived as equity minus initial margin, compared as BigDecimal text.
		assertEquals(account.getEquity().subtract(account.getInitMar()).toString(), text(bar, R.id.tvBarUsableMarginAmount));
		// About 98% of the equity is usable: the 90% pie.
		assertTrue(text(bar, R.id.tvBarUsableMarginPercent).matches("9[89]%"));
		// A 98 or 99 percent usable margin picks the pie90 image.
		assertEquals(R.drawable.bar_pie90,
				shadowOf(((ImageView) bar.findViewById(R.id.imgUsableMarginPercent)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void isShownOrHiddenAsTheAlwaysOnSettingSays() throws Exception {
		RateMonitorActivity rateMonitor = startAndLogin();
		SecurityContext securityContext = get(rateMonitor, SecurityContext.class);
		Intent intent = new Intent(rateMonitor, RateMonitorActivity.class);

		// The setting is saved before the screen is started, because the new rate monitor reads it
		// when it is created.
		SharedPreferenceManager.saveAccountBalanceBarAlwaysOn(securityContext, false);
		RateMonitorActivity withoutBar = startActivity(intent);
		assertEquals(View.GONE, withoutBar.findViewById(R.id.accountBalanceBar).getVisibility());

		SharedPreferenceManager.saveAccountBalanceBarAlwaysOn(securityContext, true);
		RateMonitorActivity withBar = startActivity(intent);
		assertEquals(View.VISIBLE, withBar.findViewById(R.id.accountBalanceBar).getVisibility());
	}
}
