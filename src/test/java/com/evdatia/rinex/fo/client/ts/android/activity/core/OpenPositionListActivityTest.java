package com.evdatia.rinex.fo.client.ts.android.activity.core;

import static com.evdatia.rinex.fo.client.ts.android.TradeTestSupport.get;
import static com.evdatia.rinex.fo.client.ts.android.TradeTestSupport.tap;
import static com.evdatia.rinex.fo.client.ts.android.TradeTestSupport.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.TradeTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.ModifyClosePositionOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.OpenPositionDetailActivity;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

/**
 * Jobs 2 and 3: the open position screen (navigation item 3) and its taps.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenPositionListActivityTest {

	private AppTestSupport app;

	@Before
	public void setUp() throws Exception {
		app = new AppTestSupport();
	}

	@After
	public void tearDown() {
		app.stop();
	}

	/** The list position of the open position with this ref; -1 when it is not listed. */
	static int group(Activity screen, long ref) {
		ExpandableListAdapter adapter = ((ExpandableListView) screen.findViewById(R.id.lvOpenPosition)).getExpandableListAdapter();
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			if (((OpenPositionVo) adapter.getGroup(i)).getRef() == ref) {
				return i;
			}
		}
		return -1;
	}

	static View groupView(Activity screen, int group) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lvOpenPosition);
		return list.getExpandableListAdapter().getGroupView(group, false, null, list);
	}

	static View childView(Activity screen, int group, int child) {
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lvOpenPosition);
		return list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	static String rowText(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void listsThePositionsWithTheirOrdersAndFollowsTheirChanges() throws Exception {
		final OpenPositionListActivity screen = tap(app, TradeTestSupport.login(app), R.id.navOpenPositions);
		System.out.println(AppTestSupport.describe(screen));
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.lvOpenPosition);
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(View.GONE, screen.findViewById(R.id.tvNoRecordMessage).getVisibility());

		View buy = groupView(screen, group(screen, 101));
		assertEquals("EURUSD", rowText(buy, R.id.tvRateMonitorSymbol));
		assertEquals("Buy", rowText(buy, R.id.tvTradeType));
		assertEquals(screen.getResources().getColor(R.color.common_light_orange),
				((TextView) buy.findViewById(R.id.tvTradeType)).getCurrentTextColor());
		assertEquals("1.08200", rowText(buy, R.id.tvTradeRate));
		assertEquals("1.0", rowText(buy, R.id.tvLots));
		assertTrue(rowText(buy, R.id.tvCloseRate).trim().startsWith("1.08"));
		View sell = groupView(screen, group(screen, 102));
		assertEquals("Sell", rowText(sell, R.id.tvTradeType));
		assertEquals(screen.getResources().getColor(R.color.common_purple),
				((TextView) sell.findViewById(R.id.tvLots)).getCurrentTextColor());

		// Position 101's close order 301 (close limit 1.09500, close stop 1.07500), under a title row.
		int g = group(screen, 101);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(g));
		assertTrue(childView(screen, g, 0).findViewById(R.id.tvOrderTitleType) != null);
		View order = childView(screen, g, 1);
		assertEquals("Close", rowText(order, R.id.tvOrderType));
		assertEquals("Sell", rowText(order, R.id.tvTradeType));
		assertEquals("1.09500", rowText(order, R.id.tvOrderLimitRate));
		assertEquals("1.07500", rowText(order, R.id.tvOrderStopRate));
		assertEquals(View.VISIBLE, order.findViewById(R.id.tvSeperator).getVisibility());
		assertEquals(0, list.getExpandableListAdapter().getChildrenCount(group(screen, 102)));

		// The total floating P/L (it follows the account), red below zero.
		final ClientCompanyCache accounts = get(screen, ClientCompanyCache.class);
		TradeTestSupport.waitFor(new AppTestSupport.Condition() {
			public boolean isMet() {
				return accounts.get("C001").getFltPl().toPlainString().equals(text(screen, R.id.tvRecordTitleProfitLossAmount));
			}
		});
		BigDecimal total = new BigDecimal(text(screen, R.id.tvRecordTitleProfitLossAmount));
		assertEquals(screen.getResources().getColor(total.signum() < 0 ? R.color.common_light_red : R.color.common_green),
				((TextView) screen.findViewById(R.id.tvRecordTitleProfitLossAmount)).getCurrentTextColor());

		// A new position joins the list.
		get(screen, AddTradeManager.class).addTradeRequest("GFG", "C001", "C", "C001", "GBPUSD", "S", BigDecimal.ONE, null,
				BigDecimal.ZERO, true, null, null, false, null, null, null, null, -1L, false);
		TradeTestSupport.waitFor(new AppTestSupport.Condition() {
			public boolean isMet() {
				return ((ExpandableListView) screen.findViewById(R.id.lvOpenPosition)).getExpandableListAdapter().getGroupCount() == 3;
			}
		});

		// Taps: a position opens its detail, its close order the close position order screen.
		list = (ExpandableListView) screen.findViewById(R.id.lvOpenPosition);
		g = group(screen, 101);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)), g);
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(OpenPositionDetailActivity.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(new String[] { "101" }, intent.getStringArrayExtra("openPositionRefs"));
		assertEquals("EURUSD", intent.getStringExtra("symbol"));

		list.expandGroup(g);
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, 1)), 1);
		intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(ModifyClosePositionOrderActivity.class.getName(), intent.getComponent().getClassName());
		assertArrayEquals(new String[] { "301" }, intent.getStringArrayExtra("orderRefs"));
		assertArrayEquals(new String[] { "101" }, intent.getStringArrayExtra("openPositionRefs"));
		assertEquals("EURUSD", intent.getStringExtra("symbol"));
		assertEquals("S", intent.getStringExtra("newTradeBuySell"));
	}

	@Test
	public void showsNoRecordWithoutPositions() throws Exception {
		OpenPositionListActivity screen = tap(app, TradeTestSupport.login(app, "C002", "pass002", false), R.id.navOpenPositions);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.tvNoRecordMessage).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.lvOpenPosition).getVisibility());
		assertEquals("No record", text(screen, R.id.tvNoRecordMessage));
	}
}
