/*
 * Drives the binary option screen against the stub servers started by AppTestSupport. setUp moves
 * the stub's clock to 12:00, logs in and waits until the definitions, the rate and a heartbeat
 * carrying that hour have arrived. Each test then opens the screen by tapping the rate and presses
 * its views: expiry choices against the clock, premium and profit arithmetic, placing and
 * rejecting trades, and the landscape overlay with its draggable button. Choices saved by one
 * screen instance are checked on the next one.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.binaryoption.BinaryOptionOverlayActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.core.OpenPositionListActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionDefinitionCache;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.HeartbeatProcessor;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The binary option screen, opened from the rate monitor for the stub's binary option rate, with
 * the stub's clock at 12:00 today (its definitions hold every weekday flag set or none, so the day
 * does not matter).
 */
public class BinaryOptionActivityTest extends AppTestSupport {

	private static final String BO = "EURUSDBO";

	private RateMonitorActivity rateMonitor;

	@Before
	public void setUp() throws Exception {
		// Set before logging in so the first heartbeats the app receives already carry 12:00.
		servers.tradingServer.serverTimeOffset = offsetTo(12);
		rateMonitor = startAndLogin();
		final BinaryOptionDefinitionCache cache = get(rateMonitor, BinaryOptionDefinitionCache.class);
		final RateCache rateCache = get(rateMonitor, RateCache.class);
		// All three must hold before any test: opening the screen earlier would list expiries from
		// missing definitions or a stale server time.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return cache.getBoDefVos(BO) != null && rateCache.get(BO) != null && serverTimeIs(12);
			}
		}));
	}

	/** The offset that puts the stub's clock at the hour today. */
	private static long offsetTo(int hour) {
		// Only hour, minute and second are set; the millisecond stays close to now's, so the
		// offset is exact to about a second.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// For example, at 15:30:00 now, offsetTo(12) is -3.5 h = -12,600,000 ms; the offset is
		// negative whenever the hour has already passed today.
		return calendar.getTimeInMillis() - System.currentTimeMillis();
	}

	/** Whether the last heartbeat put the app's server time in that hour. */
	private static boolean serverTimeIs(int hour) {
		Calendar calendar = Calendar.getInstance();
		// Both sides use the default time zone, so the hour compared is the same local hour
		// offsetTo set.
		calendar.setTime(HeartbeatProcessor.getServerTime());
		return calendar.get(Calendar.HOUR_OF_DAY) == hour;
	}

	/** Taps the rate in the rate monitor and builds the screen it opens. */
	private ActivityController<BinaryOptionOverlayActivity> open(String rateCode) throws Exception {
		tapRate(rateMonitor, rateCode);
		// Fails the test unless the tap started the overlay activity, then builds it from that
		// same intent.
		Intent intent = started(rateMonitor, BinaryOptionOverlayActivity.class);
		// setup() runs create, start and resume, and makes the activity visible.
		return Robolectric.buildActivity(BinaryOptionOverlayActivity.class, intent).setup();
	}

	/** Opens the expiry choices of the panel; their texts. */
	private static List<String> expiries(View panel) {
		// Clicking the spinner shows its choices in an AlertDialog, which is then read as the
		// latest one, so no other dialog may open in between.
		panel.findViewById(R.id.spinnerExpiryMode).performClick();
		Adapter adapter = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			items.add((String) adapter.getItem(i));
		}
		return items;
	}

	private static void chooseExpiry(View panel, int position) {
		// Opens the choices first so the latest dialog is this spinner's; position counts in the
		// sorted list, where 1 is "1h".
		expiries(panel);
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, position, position);
	}

	private static List<OpenPositionVo> positions(AbstractBinaryOptionActivity activity) {
		List<OpenPositionVo> vos = new ArrayList<OpenPositionVo>();
		// Reads the screen's adapter field directly, which works because this test shares the
		// activity's package.
		for (int i = 0; i < activity.openPositionListAdapter.getCount(); i++) {
			vos.add(activity.openPositionListAdapter.getItem(i));
		}
		return vos;
	}

	@Test
	public void expiryListHoldsTheDefinitionsOpenNowSorted() throws Exception {
		BinaryOptionOverlayActivity activity = open(BO).get();
		// 60s (ref 1) and 1h (ref 3, 09:00-15:00); 5m has no weekday and DAY is a scheduled one.
		assertEquals("[60s, 1h]", expiries(activity.findViewById(R.id.binaryOptionPanel)).toString());

		// At 16:00 the 1h definition (09:00-15:00) is closed.
		servers.tradingServer.serverTimeOffset = offsetTo(16);
		// Longer than the default 10 s because the new offset shows only after the next heartbeat.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return serverTimeIs(16);
			}
		}, 15000));
		// A freshly opened screen lists only 60s.
		activity = open(BO).get();
		assertEquals("[60s]", expiries(activity.findViewById(R.id.binaryOptionPanel)).toString());

		// A rate without definitions: an empty list, and Call sends nothing.
		Intent intent = new Intent(rateMonitor, BinaryOptionOverlayActivity.class).putExtra("symbol", "EURUSD");
		AbstractBinaryOptionActivity none = Robolectric.buildActivity(BinaryOptionOverlayActivity.class, intent).setup().get();
		assertTrue(none.getBoDefList().isEmpty());
		none.findViewById(R.id.btnBuy).performClick();
		// The flag stays false, showing that Call sent no request.
		assertTrue(!none.isCallPuButtonClicked);
	}

	@Test
	public void premiumStepsProfitAndSavedChoices() throws Exception {
		ActivityController<BinaryOptionOverlayActivity> controller = open(BO);
		View panel = controller.get().findViewById(R.id.binaryOptionPanel);
		// Defaults: premium 10 at an 80 payout rate gives 10 × 0.80 = 8.00 profit.
		assertEquals("10", text(panel, R.id.etPremium));
		assertEquals("80", text(panel, R.id.tvPayoutRate));
		assertEquals("8.00", text(panel, R.id.tvProfitAmount));

		// One step adds 10: 20 × 0.80 = 16.00.
		panel.findViewById(R.id.btnIncreasePremium).performClick();
		assertEquals("20", text(panel, R.id.etPremium));
		assertEquals("16.00", text(panel, R.id.tvProfitAmount));
		// From 20, two steps reach 0 and the third leaves it there; the premium does not go below
		// 0.
		for (int i = 0; i < 3; i++) {
			panel.findViewById(R.id.btnDecreasePremium).performClick();
		}
		assertEquals("0", text(panel, R.id.etPremium));
		((EditText) panel.findViewById(R.id.etPremium)).setText("12345678901");
		// 12,345,678,901 × 0.80 = 9,876,543,120.80, so large premiums are not truncated.
		assertEquals("9876543120.80", text(panel, R.id.tvProfitAmount));

		((EditText) panel.findViewById(R.id.etPremium)).setText("15");
		chooseExpiry(panel, 1);
		// Choice 1 is 1h, whose payout is 82.5: 15 × 0.825 = 12.375, shown to two places as 12.38.
		assertEquals("82.5", text(panel, R.id.tvPayoutRate));
		assertEquals("12.38", text(panel, R.id.tvProfitAmount));
		// Destroying the screen ends this instance, so the values below must come from saved
		// choices.
		controller.pause().stop().destroy();

		panel = open(BO).get().findViewById(R.id.binaryOptionPanel);
		assertEquals("15", text(panel, R.id.etPremium));
		assertEquals("1h", text(panel, R.id.spinnerExpiryMode));
	}

	@Test
	public void callIsPlacedAndARejectedPutShowsItsError() throws Exception {
		final AbstractBinaryOptionActivity activity = open(BO).get();
		final int before = positions(activity).size();
		// Call is btnBuy; the new position's lot equals the premium (10) and its side is "B".
		activity.findViewById(R.id.btnBuy).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return positions(activity).size() == before + 1 && ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}));
		OpenPositionVo position = positions(activity).get(before);
		assertEquals(0, new BigDecimal(10).compareTo(position.getLot()));
		assertEquals("B", position.getBs());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.message_trade_placed), shadowOf(dialog).getMessage().toString());
		// The dialog's negative button is labelled "Rates"; the positive one opens the open
		// position list.
		assertEquals("Rates", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets the click's activity start be recorded before it is checked.
		shadowOf(Looper.getMainLooper()).idle();
		started(activity, OpenPositionListActivity.class);

		// Premium 0: the stub refuses the lot (111).
		((EditText) activity.findViewById(R.id.binaryOptionPanel).findViewById(R.id.etPremium)).setText("0");
		// Put (btnSell) with premium 0 is refused by the stub with code 111; the screen clears
		// isCallPuButtonClicked and shows rtn_111, and no position is added.
		activity.findViewById(R.id.btnSell).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return !activity.isCallPuButtonClicked;
			}
		}));
		assertEquals(activity.getString(R.string.rtn_111), text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMessage));
		assertEquals(before + 1, positions(activity).size());

		// A code without a message of its own: the 9999 message with the code.
		activity.isCallPuButtonClicked = true;
		get(activity, TradeProxy.class).tradeUpdatedFailed((short) 7777, null);
		// Not asserted; if the flag never clears, the message check that follows fails instead.
		waitFor(new Condition() {
			public boolean isMet() {
				return !activity.isCallPuButtonClicked;
			}
		});
		assertEquals(activity.getString(R.string.rtn_9999) + " (7777)",
				text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvMessage));

		// Closed, the call shows among the rate's liquidations: side, closed rate and P/L.
		get(activity, AddTradeManager.class).addTradeRequest("GFG", USER_CODE, "C", USER_CODE, BO, "S", position.getLot(),
				new BigDecimal("1.09000"), BigDecimal.ZERO, false, new Long[] { position.getRef() },
				new BigDecimal[] { position.getLot() }, true, null, null, null, null, -1L, false);
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return activity.liquidationListAdapter.getCount() == 1;
			}
		}));
		View row = activity.liquidationListAdapter.getView(0, null, (ViewGroup) activity.findViewById(R.id.lvLiquidations));
		// The row shows the closed call's side, the closing rate and its P/L, separated by two
		// spaces.
		assertEquals("B  1.09000  " + activity.liquidationListAdapter.getItem(0).getProfitLoss(), ((TextView) row).getText().toString());
	}

	@Test
	public void overlayInLandscape() throws Exception {
		ActivityController<BinaryOptionOverlayActivity> controller = open(BO);
		final AbstractBinaryOptionActivity activity = controller.get();
		View button = activity.findViewById(R.id.lyOverlayButton);
		View overlay = activity.findViewById(R.id.lyBinaryOptionOverlayPanel);
		View panel = activity.findViewById(R.id.binaryOptionPanel);
		// In portrait the floating overlay button is hidden.
		assertEquals(View.GONE, button.getVisibility());

		RuntimeEnvironment.setQualifiers("+land");
		// The configuration change keeps the same activity, so the views fetched above stay valid.
		controller.configurationChange();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, button.getVisibility());
		assertEquals(View.GONE, panel.getVisibility());

		// Dragged by (30, 40), then far right: it stays within the screen; no tap.
		touch(button, MotionEvent.ACTION_DOWN, 10, 10);
		touch(button, MotionEvent.ACTION_MOVE, 40, 50);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) button.getLayoutParams();
		assertEquals(30, lp.leftMargin);
		assertEquals(40, lp.topMargin);
		// Dragged far right, the left margin is clamped to the screen width minus the button
		// width, so the button stays on screen.
		touch(button, MotionEvent.ACTION_MOVE, 100000, 50);
		int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
		assertEquals(screenWidth - button.getWidth(), ((RelativeLayout.LayoutParams) button.getLayoutParams()).leftMargin);
		// Releasing after a drag is not a tap: the overlay stays hidden.
		touch(button, MotionEvent.ACTION_UP, 100000, 50);
		assertEquals(View.GONE, overlay.getVisibility());

		// A tap shows the overlay panel; its Call takes its own expiry and premium.
		touch(button, MotionEvent.ACTION_DOWN, 5, 5);
		touch(button, MotionEvent.ACTION_UP, 5, 5);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(BO, text(overlay, R.id.tvRateCode));
		assertTrue(text(overlay, R.id.tvLastUpdate), text(overlay, R.id.tvLastUpdate).matches("Latest \\d\\d:\\d\\d:\\d\\d"));
		((EditText) overlay.findViewById(R.id.etPremium)).setText("20");
		// The overlay has its own expiry and premium, separate from the main panel's.
		chooseExpiry(overlay, 1);
		final int before = positions(activity).size();
		overlay.findViewById(R.id.btnBuy).performClick();
		// Checked right after the click: the selected definition is the overlay's 1h.
		assertEquals("1h", activity.getSelectedBoDefVo().getDuration());
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return positions(activity).size() == before + 1;
			}
		}));
		// The lot is the overlay's premium, 20, not the main panel's 10.
		assertEquals(0, new BigDecimal(20).compareTo(positions(activity).get(before).getLot()));

		overlay.findViewById(R.id.lyClosePanelButton).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(View.VISIBLE, button.getVisibility());

		// Portrait: no overlay; the main panel takes the settings saved from the overlay.
		assertEquals("10", text(panel, R.id.etPremium));
		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(View.GONE, button.getVisibility());
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("20", text(panel, R.id.etPremium));
		assertEquals("1h", text(panel, R.id.spinnerExpiryMode));
	}

	private static void touch(View view, int action, float x, float y) {
		// Coordinates are given to the view directly; the event is recycled after dispatch so it
		// goes back to the pool.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
