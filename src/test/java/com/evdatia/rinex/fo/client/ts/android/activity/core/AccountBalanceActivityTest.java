/*
 * Opens the account balance screen for the account with records and checks its figures against the
 * account data. It then checks the detail toggle, the switch that keeps the balance bar on, and
 * how the screen follows a new trade. The expected usable margin percentage is recomputed from the
 * equity the screen itself shows, so the test does not depend on live rates. After the trade,
 * waitFor polls the account cache and the screen together until both reflect the new margin.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Test;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The account balance screen (navigation item 2).
 */
public class AccountBalanceActivityTest extends AppTestSupport {

	/** The usable margin percentage the screen shows for the equity it shows. */
	private static int usablePercent(AccountBalanceActivity screen, BigDecimal margin) {
		// Equity is read from the screen rather than the cache, so the percentage matches what was
		// rendered. Example: equity 100000 and margin 1500 give 98500/100000 = 0.985, which rounds
		// half up to 0.99 at two places and moves two places right to 99.
		BigDecimal equity = new BigDecimal(text(screen, R.id.tvEquityAmount));
		return equity.subtract(margin).divide(equity, 2, BigDecimal.ROUND_HALF_UP).movePointRight(2).intValue();
	}

	private static int pie(AccountBalanceActivity screen, int id) {
		// Reads back the drawable resource the image was created from, so pie images can be
		// compared by resource id.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void showsTheAccountAndFollowsItsUpdates() throws Exception {
		final AccountBalanceActivity screen = tap(loginWithRecords(), R.id.navAccountBalance);
		// Prints describe's text for the screen to standard output; nothing is asserted on it.
		System.out.println(describe(screen));
		final ClientCompanyCache cache = get(screen, ClientCompanyCache.class);

		// These values come from account C001 in the records that loginWithRecords sets up.
		assertEquals("C001", text(screen, R.id.tvAccountNo));
		assertEquals("USD", text(screen, R.id.tvAccountCurrency));
		// The expected date uses the same day-first pattern, formatted when the test runs.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), text(screen, R.id.tvCurrentDate));
		assertEquals("100000.00", text(screen, R.id.tvBalanceAmountInBal));
		assertEquals("99500.00", text(screen, R.id.tvOpenBalanceAmount));
		// A positive P/L of 500.00, which must also be drawn in green.
		assertEquals("500.00", text(screen, R.id.tvProfitAndLossAmount));
		assertEquals(screen.getResources().getColor(R.color.common_green),
				((TextView) screen.findViewById(R.id.tvProfitAndLossAmount)).getCurrentTextColor());
		assertEquals("1500.00", text(screen, R.id.tvUsedMarginAmount));
		assertEquals("750.00", text(screen, R.id.tvUsedMainMarginAmount));
		assertEquals(usablePercent(screen, new BigDecimal("1500")) + "%", text(screen, R.id.tvUsableMarginPercent));
		// pie90 is the image expected for the starting usable margin percentage.
		assertEquals(R.drawable.pie90, pie(screen, R.id.imgUsableMarginFigure));

		// The details button hides and shows the detail rows.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCommAmount).getVisibility());
		screen.findViewById(R.id.btnDetails).performClick();
		assertEquals(View.GONE, screen.findViewById(R.id.tvCommAmount).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.tvInOutNet).getVisibility());
		screen.findViewById(R.id.btnDetails).performClick();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tvInOutNet).getVisibility());

		// The "always on" switch is saved and shows or hides the bar at once.
		SecurityContext securityContext = get(screen, SecurityContext.class);
		CompoundButton alwaysOn = (CompoundButton) screen.findViewById(R.id.switchWidget);
		assertTrue(alwaysOn.isChecked());
		// setChecked fires the switch's listener, so the preference is written and the bar hidden
		// with no further step.
		alwaysOn.setChecked(false);
		assertFalse(SharedPreferenceManager.isAccountBalanceBarAlwaysOn(securityContext));
		assertEquals(View.GONE, screen.findViewById(R.id.accountBalanceBar).getVisibility());
		alwaysOn.setChecked(true);
		assertTrue(SharedPreferenceManager.isAccountBalanceBarAlwaysOn(securityContext));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.accountBalanceBar).getVisibility());

		// A trade of 10 lots: the account update brings the new equity and margins.
		get(screen, AddTradeManager.class).addTradeRequest("GFG", "C001", "C", "C001", "XAUUSD", "B", BigDecimal.TEN, null,
				BigDecimal.ZERO, true, null, null, false, null, null, null, null, -1L, false);
		// The initial margin in the cache, the equity on screen and the main usable margin
		// percentage must all agree at once, because the account update arrives asynchronously.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				ClientCompanyVo account = cache.get("C001");
				// compareTo is used because BigDecimal equals also compares scale, so 21500 and
				// 21500.00 would differ under equals.
				return account.getInitMar().compareTo(new BigDecimal("21500")) == 0
						&& text(screen, R.id.tvEquityAmount).equals(account.getEquity().toString())
						&& text(screen, R.id.tvUsableMainMarginPercent).equals(usablePercent(screen, account.getMainMar()) + "%");
			}
		}));
		// Recomputed from the cache's new initial margin, measured against the equity now on
		// screen.
		int percent = usablePercent(screen, cache.get("C001").getInitMar());
		assertEquals(percent + "%", text(screen, R.id.tvUsableMarginPercent));
		// The pie of the percentage's ten-percent step (about 78% here).
		assertEquals(screen.getResources().getIdentifier("pie" + percent / 10 * 10, "drawable", screen.getPackageName()),
				pie(screen, R.id.imgUsableMarginFigure));
		// Only equity, floating P/L and the margin percentages follow.
		assertEquals("1500.00", text(screen, R.id.tvUsedMarginAmount));

		// The back key does nothing.
		screen.onBackPressed();
		// The screen is not finishing after back was pressed.
		assertFalse(screen.isFinishing());
	}
}
