/*
 * Covers the order screens through two paths. The first opens New Order from the detail of
 * position 102, places a close order there, then amends and cancels it from the open position
 * list. ordersOf102 reads that position's order rows and taps the first one, and each following
 * step starts from the activity the tap launched. The second path opens New Order from the rate
 * monitor for EURUSD, places a stop order, then amends and cancels it through Modify New Order,
 * started with the intent the list would use.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.storage.OrderCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Test;

import java.math.BigDecimal;

/**
 * New Order, Modify New Order and Modify Close Position Order.
 */
public class OrderScreensTest extends AppTestSupport {

	private static void enter(Activity screen, int id, String value) {
		((EditText) screen.findViewById(id)).setText(value);
	}

	/** The order rows under position 102 on the open position screen (title row left out); taps the first. */
	private static View[] ordersOf102(Activity list) {
		int group = group(list, 102);
		// Once orders exist, the child count includes a title row, so one is subtracted; Math.max
		// covers a position with no children. Example: 2 children give 1 order row.
		View[] rows = new View[Math.max(0, list(list).getExpandableListAdapter().getChildrenCount(group) - 1)];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = row(list, group, i + 1);
		}
		if (rows.length > 0) {
			// The tap starts the modify screen for the first order, which the caller then picks up
			// with startNextActivity.
			tapRow(list, group, 1);
		}
		return rows;
	}

	@Test
	public void placesAmendsAndCancelsACloseOrderShownInTheOpenPositionList() throws Exception {
		Activity rateMonitor = loginWithRecords();
		Activity detail = startActivity(new Intent(rateMonitor, OpenPositionDetailActivity.class)
				.putExtra("openPositionRefs", new String[] { "102" }).putExtra("symbol", "USDJPY"));
		NewOrderActivity newOrder = tap(detail, R.id.btnOther);
		System.out.println(describe(newOrder));
		// Lots start at the position's 0.5, because the order closes that position.
		assertEquals("0.5", text(newOrder, R.id.etLots));
		// a tap on the other side leaves the close order's side
		RadioGroup sides = (RadioGroup) newOrder.findViewById(R.id.rgBuySell);
		int side = sides.getCheckedRadioButtonId();
		View other = newOrder.findViewById(side == R.id.rbBuy ? R.id.rbSell : R.id.rbBuy);
		// A real touch rather than performClick tries to change the side; the main looper is then
		// run so that any posted work finishes before the check.
		other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(side, sides.getCheckedRadioButtonId());
		enter(newOrder, R.id.etRate, "150.000");
		String[] message = new String[1];
		Activity list = confirm(newOrder, R.id.btnSubmit, message);
		// The message holds the new order's number, so it is matched by pattern.
		assertTrue(message[0], message[0].matches("Order \\d+ placed."));
		View[] rows = ordersOf102(list);
		assertEquals(1, rows.length);
		assertEquals("Close", text(rows[0], R.id.tvOrderType));
		assertEquals("150.000", text(rows[0], R.id.tvOrderLimitRate));
		// A limit rate only: no stop rate and no separator.
		assertEquals(View.GONE, rows[0].findViewById(R.id.tvOrderStopRate).getVisibility());
		assertEquals(View.GONE, rows[0].findViewById(R.id.tvSeperator).getVisibility());

		// This is the screen started by the tap inside ordersOf102.
		ModifyClosePositionOrderActivity modify = startNextActivity(list);
		System.out.println(describe(modify));
		assertEquals("150.000", text(modify, R.id.etRate));
		assertTrue(text(modify, R.id.tvDetail).contains("Closes position 102"));
		enter(modify, R.id.etRate, "149.500");
		list = confirm(modify, R.id.btnSubmit, message);
		assertTrue(message[0], message[0].matches("Order \\d+ amended."));
		rows = ordersOf102(list);
		assertEquals("149.500", text(rows[0], R.id.tvOrderLimitRate));

		modify = startNextActivity(list);
		// On the modify screen, btnOther cancels the order.
		list = confirm(modify, R.id.btnOther, message);
		assertTrue(message[0], message[0].matches("Order \\d+ cancelled."));
		assertEquals(0, ordersOf102(list).length);
	}

	@Test
	public void placesAmendsAndCancelsANewOrder() throws Exception {
		// opened through the navigation after the detail of position 102 (USDJPY) was seen and left
		Activity list = tap(loginWithRecords(), R.id.navOpenPositions);
		tapRow(list, group(list, 102), -1);
		// Position 102's detail is seen and left first; New Order opened afterwards from the rates
		// screen must not be tied to that position, so both sides stay enabled.
		startNextActivity(list).finish();
		Activity rateMonitor = tap(list, R.id.navRates);
		tapRate(rateMonitor, "EURUSD");
		NewOrderActivity newOrder = tap(startNextActivity(rateMonitor), R.id.btnOptionRight);
		assertTrue(newOrder.findViewById(R.id.rbBuy).isEnabled() && newOrder.findViewById(R.id.rbSell).isEnabled());
		assertTrue(text(newOrder, R.id.etRate).startsWith("1.08"));
		// A stop order keeps the rate as its open stop rate and sets no open limit rate.
		newOrder.findViewById(R.id.rbStop).performClick();
		enter(newOrder, R.id.etRate, "1.09000");
		enter(newOrder, R.id.etLots, "1");
		String[] message = new String[1];
		confirm(newOrder, R.id.btnSubmit, message);
		OrderCache orders = get(newOrder, OrderCache.class);
		OrderVo order = null;
		for (OrderVo vo : orders.getAll()) {
			// Type N picks out the new order among all cached orders.
			if ("N".equals(vo.getType())) {
				order = vo;
			}
		}
		assertEquals(new BigDecimal("1.09000"), order.getOpenStopRate());
		assertNull(order.getOpenLimitRate());

		// As the open position list opens it for an order.
		final Long ref = order.getRef();
		Intent intent = new Intent(rateMonitor, ModifyNewOrderActivity.class).putExtra("symbol", "EURUSD")
				.putExtra("newTradeBuySell", "B").putExtra("orderRefs", new String[] { ref.toString() });
		// The same intent is reused for the cancel step below.
		ModifyNewOrderActivity modify = startActivity(intent);
		assertEquals("1.09000", text(modify, R.id.etRate));
		enter(modify, R.id.etRate, "1.09100");
		confirm(modify, R.id.btnSubmit, message);
		// The order is looked up by its ref again in the order cache fetched earlier.
		assertEquals(new BigDecimal("1.09100"), orders.get(ref).getOpenStopRate());

		modify = startActivity(intent);
		confirm(modify, R.id.btnOther, message);
		// After the cancel, the order's ref no longer resolves in the cache.
		assertNull(orders.get(ref));
	}
}
