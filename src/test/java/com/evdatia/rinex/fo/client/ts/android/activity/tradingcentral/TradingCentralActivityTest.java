/*
 * Drives the trading central screen under Robolectric after a stub login. Each test starts the
 * screen through start or open, then waits with waitFor on conditions built from idle, the history
 * adapter and the receive switch before it checks the views. The tests cover choosing a provider
 * by spinner or by the category extra, the one-provider layout, sending the switch with its
 * rollback, the signal detail and new-trade hand-off, and an unreachable service. Static state is
 * shared between tests through ServletBase.timeoutMillis, the rinex.http.base property and the
 * app-wide provider mode; tearDown restores the timeout and resets the mode.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.tradingcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.servlet.ServletBase;
import com.evdatia.rinex.fo.client.ts.android.util.ResetManager;
import com.evdatia.rinex.fo.client.ts.android.widget.DemoSingleSelectSpinner;
import com.evdatia.rinex.fo.client.ts.android.widget.TradingCentralSignalDetailDialog;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingCentralSignalVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

/**
 * The trading central screen, started by its intent after logging in, against the stub
 * trading central service (stubs/data/trading_central.json).
 */
public class TradingCentralActivityTest extends AppTestSupport {

	/**
	 * Holds the static timeout as it was before the test, because
	 * theSwitchIsSentAndARefusedOrFailedUpdateIsPutBack lowers it to 300 ms.
	 */
	private final int timeout = ServletBase.timeoutMillis;

	/** The provider mode lives as long as the app: each test ends with the reset of a log out. */
	@After
	public void tearDown() {
		ServletBase.timeoutMillis = timeout;
		// Without this reset, the single-provider mode set by a C002 login would carry into the
		// next test's screen.
		RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(ResetManager.class).reset();
	}

	@Test
	public void severalProvidersListTheHistoryByDayAndTheStatus() throws Exception {
		final TradingCentralActivity activity = open("C001", null);
		DemoSingleSelectSpinner spinner = (DemoSingleSelectSpinner) activity.findViewById(R.id.spinnerSignalProvider);
		assertEquals("Trading Central", spinner.getText().toString());
		ExpandableListAdapter history = history(activity);
		// Day groups are keyed by local date in yyyy/MM/dd and come newest first, so group 0 is
		// today and group 1 is yesterday.
		assertEquals(day(0) + "|" + day(1), history.getGroup(0) + "|" + history.getGroup(1));
		assertEquals(2, history.getGroupCount());
		assertEquals("Gold: capped by 1200", ((TradingCentralSignalVo) history.getChild(1, 0)).getTitle());
		assertEquals("Silver: under pressure", ((TradingCentralSignalVo) history.getChild(1, 1)).getTitle());
		// The stub status of C001 has receiving enabled, so the switch starts checked.
		assertTrue(switchOf(activity).isChecked());

		spinner.performClick();
		// Item 1 is the second provider. Its history has a single day, so waiting for one group
		// shows that the reload finished.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return idle(activity) && history(activity).getGroupCount() == 1;
			}
		}));
		assertEquals("Silver: range", ((TradingCentralSignalVo) history(activity).getChild(0, 0)).getTitle());

		// The category extra 2 opens the screen on the matching provider instead of the first one.
		// Its newest signals are from two days ago.
		TradingCentralActivity second = open("C001", 2);
		assertEquals("Market Buzz", text(second, R.id.spinnerSignalProvider));
		assertEquals(day(2), history(second).getGroup(0));

		// a provider without signals this week, then another one
		final TradingCentralActivity quiet = start("C001", 4);
		assertTrue(waitFor(idle(quiet, true)));
		quiet.findViewById(R.id.spinnerSignalProvider).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				// The adapter can still be null here, so it is checked before its groups are
				// counted.
				return idle(quiet) && history(quiet) != null && history(quiet).getGroupCount() == 2;
			}
		}));
	}

	@Test
	public void oneProviderHidesTheSpinnerAndNamesTheTab() throws Exception {
		final TradingCentralActivity activity = open("C002", null);
		// With only one provider there is nothing to choose, so the spinner is GONE and the
		// provider's name becomes the tab label.
		assertEquals(View.GONE, activity.findViewById(R.id.spinnerSignalProvider).getVisibility());
		assertEquals("Gold Desk", text(activity, R.id.navTradingCentral));
		assertEquals("Gold desk: long", ((TradingCentralSignalVo) history(activity).getChild(0, 0)).getTitle());
		assertTrue(switchOf(activity).isChecked());
		// The status is not sent back: this client's updates are refused, which would show a message.
		assertEquals(null, messageAfter(0));

		// after log out, the next client gets its own providers
		activity.findViewById(R.id.navLogout).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				// The logout is done once it has started another screen.
				return shadowOf(activity).getNextStartedActivity() != null;
			}
		}));
		TradingCentralActivity next = open("C001", null);
		// A visible spinner after the new login shows that the reset on logout cleared the single
		// mode left by C002.
		assertEquals(View.VISIBLE, next.findViewById(R.id.spinnerSignalProvider).getVisibility());
		assertEquals("Trading Central", text(next, R.id.spinnerSignalProvider));
	}

	@Test
	public void theSwitchIsSentAndARefusedOrFailedUpdateIsPutBack() throws Exception {
		final TradingCentralActivity activity = open("C001", null);
		switchOf(activity).performClick();
		// The click turns the switch off. Waiting for it to settle unchecked means the update was
		// answered and kept.
		assertTrue(waitFor(idle(activity, false)));
		// The stored client status now holds the value that was sent.
		assertFalse(activity.getTradingCentralSignalStatus("C001").getTradingCentralClientVo().getEnablePut());

		// an update that times out after a saved one
		ServletBase.timeoutMillis = 300;
		// Port 0 picks a free port. The socket never accepts, but the OS queues the connection in
		// its backlog of 5, so the request connects and then hangs until the 300 ms timeout.
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		System.setProperty("rinex.http.base", "http://127.0.0.1:" + silent.getLocalPort());
		switchOf(activity).performClick();
		// The timed-out update is rolled back, so the switch goes back to unchecked.
		assertTrue(waitFor(idle(activity, false)));
		silent.close();

		// No server is expected on port 1, so the connection fails at once.
		System.setProperty("rinex.http.base", "http://127.0.0.1:1");
		// Dialogs shown before the click are counted so that messageAfter only looks at what this
		// click shows.
		int shown = ShadowDialog.getShownDialogs().size();
		switchOf(activity).performClick();
		assertTrue(waitFor(idle(activity, false)));
		// A failed connection only puts the switch back and shows no message.
		assertEquals(null, messageAfter(shown));

		// The stub servers are pointed to again, so C002's request reaches a service that refuses
		// its update.
		System.setProperty("rinex.http.base", servers.getHttpBase());
		final TradingCentralActivity locked = open("C002", null);
		shown = ShadowDialog.getShownDialogs().size();
		switchOf(locked).performClick();
		// The refused update puts the switch back to checked and shows msg_1017.
		assertTrue(waitFor(idle(locked, true)));
		assertEquals(locked.getString(R.string.msg_1017), messageAfter(shown));
	}

	@Test
	public void aSignalOpensItsDetailAndNewTradeForItsRateCode() throws Exception {
		TradingCentralActivity activity = open("C001", null);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lvSignalHistory);
		// Clicks the list's second row, which opens that signal's detail dialog.
		list.performItemClick(list, 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TradingCentralSignalDetailDialog);
		// The left footer button of the detail starts a new trade for the signal's rate code, on
		// the buy side "B".
		dialog.findViewById(R.id.btnDialogFooterLeft).performClick();
		Intent newTrade = started(activity, TradingCentralAwareNewTradeActivity.class);
		assertEquals("XAUUSD", newTrade.getStringExtra("symbol"));
		assertEquals("B", newTrade.getStringExtra("newTradeBuySell"));

		// getChildView builds the row of the second signal of the older day, and its action button
		// starts a new trade directly.
		history(activity).getChildView(1, 1, false, null, list).findViewById(R.id.btnSignalAction).performClick();
		newTrade = started(activity, TradingCentralAwareNewTradeActivity.class);
		assertEquals("XAGUSD", newTrade.getStringExtra("symbol"));
		// The new trade screen is started from the intent to check that it shows the rate code as
		// its title.
		Activity newTradeScreen = startActivity(newTrade);
		assertEquals("XAGUSD", text(newTradeScreen, R.id.tvTitle));
	}

	@Test
	public void anUnreachableServiceShowsItsMessage() throws Exception {
		System.setProperty("rinex.http.base", "http://127.0.0.1:1");
		int shown = ShadowDialog.getShownDialogs().size();
		TradingCentralActivity activity = start("C001", null);
		assertTrue(waitFor(idle(activity, false)));
		assertEquals(activity.getString(R.string.msg_1017), messageAfter(shown));
	}

	private TradingCentralActivity start(String userCode, Integer category) throws Exception {
		// USER_CODE logs in with PASSWORD, and any other user logs in with the second stub
		// password.
		Activity rateMonitor = login(userCode, userCode.equals(USER_CODE) ? PASSWORD : "pass002");
		// The rate monitor's extras are copied so the new screen gets the same session data as the
		// logged-in screen.
		Intent intent = new Intent(rateMonitor, TradingCentralActivity.class).putExtras(rateMonitor.getIntent());
		if (category != null) {
			// The extra is added only when a category is given; without it the screen opens on its
			// default provider.
			intent.putExtra("tradingSignalProviderCategory", category.intValue());
		}
		return startActivity(intent);
	}

	/** Starts the screen and waits until its history and status are loaded. */
	private TradingCentralActivity open(String userCode, Integer category) throws Exception {
		final TradingCentralActivity activity = start(userCode, category);
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				// Both stub clients have receiving enabled, so a checked switch shows that the
				// status has arrived.
				return idle(activity) && history(activity) != null && switchOf(activity).isChecked();
			}
		}));
		return activity;
	}

	private static boolean idle(TradingCentralActivity activity) {
		// An empty requestAction is read here as no screen request still running, on top of the
		// app-wide idle check.
		return idle() && "".equals(activity.requestAction);
	}

	private static Condition idle(final TradingCentralActivity activity, final boolean checked) {
		return new Condition() {
			public boolean isMet() {
				// Also requires the switch to have settled at the expected state, which is how an
				// update and its possible rollback are awaited.
				return idle(activity) && switchOf(activity).isChecked() == checked;
			}
		};
	}

	private static ExpandableListAdapter history(Activity activity) {
		// Returns null until the screen has set an adapter on the list.
		return ((ExpandableListView) activity.findViewById(R.id.lvSignalHistory)).getExpandableListAdapter();
	}

	private static CompoundButton switchOf(Activity activity) {
		return (CompoundButton) activity.findViewById(R.id.switchReceiveRateSignal);
	}

	/**
	 * Uses the device's local zone, so for example day(1) is yesterday's local date in the same
	 * format as the group headers.
	 */
	private static String day(int daysAgo) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -daysAgo);
		return new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
	}
}
