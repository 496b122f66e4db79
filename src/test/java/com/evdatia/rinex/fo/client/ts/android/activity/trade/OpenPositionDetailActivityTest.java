package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import static com.evdatia.rinex.fo.client.ts.android.TradeTestSupport.get;
import static com.evdatia.rinex.fo.client.ts.android.TradeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.TradeTestSupport;
import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.LiquidationCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * Job 6: Open Position Detail, opened from the open position list, closes the position.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPositionDetailActivityTest {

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
	public void closesThePositionAndBooksItsProfitLoss() throws Exception {
		Activity list = TradeTestSupport.tap(app, TradeTestSupport.login(app), R.id.navOpenPositions);
		TradeTestSupport.tapRow(list, TradeTestSupport.group(list, 101), -1);
		OpenPositionDetailActivity detail = (OpenPositionDetailActivity) app.startNextActivity(list);
		System.out.println(AppTestSupport.describe(detail));
		assertTrue(text(detail, R.id.tvDetail).startsWith("Position 101\nBuy 1.0 lots at 1.08200"));
		assertEquals("1.0", text(detail, R.id.etLots));

		String[] message = new String[1];
		list = TradeTestSupport.confirm(app, detail, R.id.btnSubmit, message);
		assertTrue(message[0], message[0].startsWith("Trade done, ref "));
		assertNull(get(list, OpenPositionCache.class).get(101L));
		assertEquals(1, TradeTestSupport.list(list).getExpandableListAdapter().getGroupCount());

		// The liquidation's P/L is booked in the day's P/L of the account balance.
		BigDecimal pl = null;
		for (LiquidationVo liquidationVo : get(list, LiquidationCache.class).getAll()) {
			if (liquidationVo.getOpenPosRef() == 101L) {
				pl = liquidationVo.getPl();
			}
		}
		final String expected = new BigDecimal("500.00").add(pl).toString();
		final ClientCompanyCache accounts = get(list, ClientCompanyCache.class);
		TradeTestSupport.waitFor(new AppTestSupport.Condition() {
			public boolean isMet() {
				return accounts.get("C001").getDayPl().toString().equals(expected);
			}
		});
		assertEquals(expected, text(TradeTestSupport.tap(app, list, R.id.navAccountBalance), R.id.tvProfitAndLossAmount));
	}
}
