/*
 * Opens the detail of position 101 from the open position list, closes the position in full, and
 * follows the result into the caches and the account balance screen. The day's P/L expected
 * afterwards is the starting 500.00 plus the P/L of the liquidation booked for position 101, so
 * the check does not depend on the rate at close.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.LiquidationCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * Open Position Detail, opened from the open position list, closes the position.
 */
public class OpenPositionDetailActivityTest extends AppTestSupport {

	@Test
	public void closesThePositionAndBooksItsProfitLoss() throws Exception {
		Activity list = tap(loginWithRecords(), R.id.navOpenPositions);
		tapRow(list, group(list, 101), -1);
		OpenPositionDetailActivity detail = startNextActivity(list);
		System.out.println(describe(detail));
		assertTrue(text(detail, R.id.tvDetail).startsWith("Position 101\nBuy 1.0 lots at 1.08200"));
		// Lots default to the whole size of the position.
		assertEquals("1.0", text(detail, R.id.etLots));

		String[] message = new String[1];
		list = confirm(detail, R.id.btnSubmit, message);
		assertTrue(message[0], message[0].startsWith("Trade done, ref "));
		// Position 101 leaves the cache, and only position 102 stays in the list.
		assertNull(get(list, OpenPositionCache.class).get(101L));
		assertEquals(1, list(list).getExpandableListAdapter().getGroupCount());

		// The liquidation's P/L is booked in the day's P/L of the account balance.
		BigDecimal pl = null;
		for (LiquidationVo liquidationVo : get(list, LiquidationCache.class).getAll()) {
			if (liquidationVo.getOpenPosRef() == 101L) {
				pl = liquidationVo.getPl();
			}
		}
		// Example: a liquidation P/L of 12.50 gives an expected day P/L of 512.50.
		final String expected = new BigDecimal("500.00").add(pl).toString();
		final ClientCompanyCache accounts = get(list, ClientCompanyCache.class);
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return accounts.get("C001").getDayPl().toString().equals(expected);
			}
		}));
		// The account balance screen shows the same figure as the cache.
		assertEquals(expected, text(tap(list, R.id.navAccountBalance), R.id.tvProfitAndLossAmount));
	}
}
