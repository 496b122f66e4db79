/*
 * Checks the open position screen built from the records of account C001: one group per position,
 * with a title row and order rows as children, plus colours, the P/L total and taps. The group and
 * row helpers are called with a position ref and a child index, with -1 for the position's own
 * row. Group indexes are looked up again after the list changes, because a new position can shift
 * them. The second test logs in with an account that has no positions to check the empty state.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.ModifyClosePositionOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.OpenPositionDetailActivity;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * The open position screen (navigation item 3) and its taps.
 */
public class OpenPositionListActivityTest extends AppTestSupport {

	private static int color(View row, int id) {
		// Text colour of one cell of a row view, used for the buy and sell colour checks.
		return ((TextView) row.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void listsThePositionsWithTheirOrdersAndFollowsTheirChanges() throws Exception {
		final OpenPositionListActivity screen = tap(loginWithRecords(), R.id.navOpenPositions);
		System.out.println(describe(screen));
		// Two groups for the two starting positions, refs 101 and 102.
		assertEquals(2, list(screen).getExpandableListAdapter().getGroupCount());
		assertEquals(View.GONE, screen.findViewById(R.id.tvNoRecordMessage).getVisibility());

		// Child index -1 gives the position's own row; indexes 0 and up give its child rows.
		View buy = row(screen, group(screen, 101), -1);
		assertEquals("EURUSD", text(buy, R.id.tvRateMonitorSymbol));
		assertEquals("Buy", text(buy, R.id.tvTradeType));
		assertEquals(screen.getResources().getColor(R.color.common_light_orange), color(buy, R.id.tvTradeType));
		assertEquals("1.08200", text(buy, R.id.tvTradeRate));
		assertEquals("1.0", text(buy, R.id.tvLots));
		// Only the leading digits are checked, because the close rate follows live rates.
		assertTrue(text(buy, R.id.tvCloseRate).trim().startsWith("1.08"));
		View sell = row(screen, group(screen, 102), -1);
		assertEquals("Sell", text(sell, R.id.tvTradeType));
		assertEquals(screen.getResources().getColor(R.color.common_purple), color(sell, R.id.tvLots));

		// Position 101's close order 301 (close limit 1.09500, close stop 1.07500), under a title row.
		int g = group(screen, 101);
		// Two children: the title row at index 0 and the single close order at index 1.
		assertEquals(2, list(screen).getExpandableListAdapter().getChildrenCount(g));
		assertNotNull(row(screen, g, 0).findViewById(R.id.tvOrderTitleType));
		View order = row(screen, g, 1);
		assertEquals("Close", text(order, R.id.tvOrderType));
		assertEquals("Sell", text(order, R.id.tvTradeType));
		assertEquals("1.09500", text(order, R.id.tvOrderLimitRate));
		assertEquals("1.07500", text(order, R.id.tvOrderStopRate));
		// With both a limit rate and a stop rate set, the separator between them is visible.
		assertEquals(View.VISIBLE, order.findViewById(R.id.tvSeperator).getVisibility());
		// A position without orders has no title row either, so its child count is 0.
		assertEquals(0, list(screen).getExpandableListAdapter().getChildrenCount(group(screen, 102)));

		// The total floating P/L (it follows the account), red below zero.
		final ClientCompanyCache accounts = get(screen, ClientCompanyCache.class);
		// Waits until the total on screen equals the account's floating P/L as a plain string,
		// because the total changes with every rate update.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return accounts.get("C001").getFltPl().toPlainString().equals(text(screen, R.id.tvRecordTitleProfitLossAmount));
			}
		}));
		BigDecimal total = new BigDecimal(text(screen, R.id.tvRecordTitleProfitLossAmount));
		// The expected colour depends on the sign read back: light red for a negative total, green
		// for zero or above.
		assertEquals(screen.getResources().getColor(total.signum() < 0 ? R.color.common_light_red : R.color.common_green),
				((TextView) screen.findViewById(R.id.tvRecordTitleProfitLossAmount)).getCurrentTextColor());

		// A new position joins the list.
		get(screen, AddTradeManager.class).addTradeRequest("GFG", "C001", "C", "C001", "GBPUSD", "S", BigDecimal.ONE, null,
				BigDecimal.ZERO, true, null, null, false, null, null, null, null, -1L, false);
		// The selling GBPUSD trade adds a third group once the server's update reaches the list.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return list(screen).getExpandableListAdapter().getGroupCount() == 3;
			}
		}));

		// Taps: a position opens its detail, its close order the close position order screen.
		g = group(screen, 101);
		// The group index was looked up again just above, because the added position can change
		// the group order.
		tapRow(screen, g, -1);
		Intent intent = started(screen, OpenPositionDetailActivity.class);
		// The detail intent carries the position ref as a one-element string array.
		assertArrayEquals(new String[] { "101" }, intent.getStringArrayExtra("openPositionRefs"));
		assertEquals("EURUSD", intent.getStringExtra("symbol"));

		tapRow(screen, g, 1);
		intent = started(screen, ModifyClosePositionOrderActivity.class);
		assertArrayEquals(new String[] { "301" }, intent.getStringArrayExtra("orderRefs"));
		assertArrayEquals(new String[] { "101" }, intent.getStringArrayExtra("openPositionRefs"));
		assertEquals("EURUSD", intent.getStringExtra("symbol"));
		// The close order of a buy position sells, matching the Sell shown in its row.
		assertEquals("S", intent.getStringExtra("newTradeBuySell"));
	}

	@Test
	public void showsNoRecordWithoutPositions() throws Exception {
		// Account C002 has no open positions in these records.
		OpenPositionListActivity screen = tap(loginWithRecords("C002", "pass002", false), R.id.navOpenPositions);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoRecordMessage).getVisibility());
		// When there are no records, the list itself is hidden, not just left empty.
		assertEquals(View.GONE, list(screen).getVisibility());
		assertEquals("No record", text(screen, R.id.tvNoRecordMessage));
	}
}
