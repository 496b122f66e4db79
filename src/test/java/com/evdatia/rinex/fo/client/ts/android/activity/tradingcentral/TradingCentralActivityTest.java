package com.evdatia.rinex.fo.client.ts.android.activity.tradingcentral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.util.TradingCentralUtils;
import com.evdatia.rinex.fo.client.ts.android.widget.DemoSingleSelectSpinner;
import com.evdatia.rinex.fo.client.ts.android.widget.TradingCentralSignalDetailDialog;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingSignalProviderResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingCentralSignalVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Issue J: the trading central screen, started by its intent after logging in, against the stub
 * trading central service (stubs/data/trading_central.json).
 */
@RunWith(RobolectricTestRunner.class)
public class TradingCentralActivityTest {

	private AppTestSupport app;

	@Before
	public void setUp() throws Exception {
		app = new AppTestSupport();
	}

	@After
	public void tearDown() throws Exception {
		app.stop();
		// The provider mode lives as long as the app; the next test starts in the multiple mode.
		TradingCentralUtils.setTradingSignalProviderModeByResult(new ObjectMapper().readValue(
				"{\"status\":\"success\",\"signalProviderList\":[{},{}]}", GetTradingSignalProviderResult.class));
	}

	@Test
	public void severalProvidersListTheHistoryByDayAndTheStatus() throws Exception {
		final TradingCentralActivity activity = open("C001", null);
		DemoSingleSelectSpinner spinner = (DemoSingleSelectSpinner) activity.findViewById(R.id.spinnerSignalProvider);
		assertEquals("Trading Central", spinner.getText().toString());
		ExpandableListAdapter history = ((ExpandableListView) activity.findViewById(R.id.lvSignalHistory)).getExpandableListAdapter();
		assertEquals(day(0) + "|" + day(1), history.getGroup(0) + "|" + history.getGroup(1));
		assertEquals(2, history.getGroupCount());
		assertEquals("Gold: capped by 1200", ((TradingCentralSignalVo) history.getChild(1, 0)).getTitle());
		assertEquals("Silver: under pressure", ((TradingCentralSignalVo) history.getChild(1, 1)).getTitle());
		assertTrue(switchOf(activity).isChecked());

		spinner.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(AppTestSupport.waitFor(new AppTestSupport.Condition() {
			@Override
			public boolean isMet() {
				return idle(activity) && history(activity).getGroupCount() == 1;
			}
		}));
		assertEquals("Silver: range", ((TradingCentralSignalVo) history(activity).getChild(0, 0)).getTitle());

		TradingCentralActivity second = open("C001", 2);
		assertEquals("Market Buzz", ((TextView) second.findViewById(R.id.spinnerSignalProvider)).getText().toString());
		assertEquals(day(2), history(second).getGroup(0));
	}

	@Test
	public void oneProviderHidesTheSpinnerAndNamesTheTab() throws Exception {
		TradingCentralActivity activity = open("C002", null);
		assertEquals(View.GONE, activity.findViewById(R.id.spinnerSignalProvider).getVisibility());
		assertEquals("Gold Desk", ((TextView) activity.findViewById(R.id.navTradingCentral)).getText().toString());
		assertEquals("Gold desk: long", ((TradingCentralSignalVo) history(activity).getChild(0, 0)).getTitle());
		assertTrue(switchOf(activity).isChecked());
		// The status is not sent back: this client's updates are refused, which would show a message.
		assertEquals(null, message(0));
	}

	@Test
	public void theSwitchIsSentAndARefusedOrFailedUpdateIsPutBack() throws Exception {
		final TradingCentralActivity activity = open("C001", null);
		switchOf(activity).performClick();
		assertTrue(AppTestSupport.waitFor(idle(activity, false)));
		assertFalse(activity.getTradingCentralSignalStatus("C001").getTradingCentralClientVo().getEnablePut());

		System.setProperty("rinex.http.base", "http://127.0.0.1:1");
		int shown = ShadowDialog.getShownDialogs().size();
		switchOf(activity).performClick();
		assertTrue(AppTestSupport.waitFor(idle(activity, false)));
		assertEquals(null, message(shown));

		System.setProperty("rinex.http.base", app.servers.getHttpBase());
		final TradingCentralActivity locked = open("C002", null);
		shown = ShadowDialog.getShownDialogs().size();
		switchOf(locked).performClick();
		assertTrue(AppTestSupport.waitFor(idle(locked, true)));
		assertEquals(locked.getString(R.string.msg_1017), message(shown));
	}

	@Test
	public void aSignalOpensItsDetailAndNewTradeForItsRateCode() throws Exception {
		TradingCentralActivity activity = open("C001", null);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lvSignalHistory);
		list.performItemClick(list, 1, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof TradingCentralSignalDetailDialog);
		dialog.findViewById(R.id.btnDialogFooterLeft).performClick();
		Intent newTrade = shadowOf(activity).getNextStartedActivity();
		assertEquals(TradingCentralAwareNewTradeActivity.class.getName(), newTrade.getComponent().getClassName());
		assertEquals("XAUUSD", newTrade.getStringExtra("symbol"));
		assertEquals("B", newTrade.getStringExtra("newTradeBuySell"));

		history(activity).getChildView(1, 1, false, null, list).findViewById(R.id.btnSignalAction).performClick();
		newTrade = shadowOf(activity).getNextStartedActivity();
		assertEquals("XAGUSD", newTrade.getStringExtra("symbol"));
		Activity newTradeScreen = app.startActivity(newTrade);
		assertEquals("XAGUSD", ((TextView) newTradeScreen.findViewById(R.id.tvTitle)).getText().toString());
	}

	@Test
	public void anUnreachableServiceShowsItsMessage() throws Exception {
		System.setProperty("rinex.http.base", "http://127.0.0.1:1");
		int shown = ShadowDialog.getShownDialogs().size();
		TradingCentralActivity activity = start("C001", null);
		assertTrue(AppTestSupport.waitFor(idle(activity, false)));
		assertEquals(activity.getString(R.string.msg_1017), message(shown));
	}

	private TradingCentralActivity start(String userCode, Integer category) throws Exception {
		Activity login = app.startApp();
		app.enterLogin(login, userCode, userCode.equals("C001") ? "pass001" : "pass002", 0);
		Activity rateMonitor = app.startNextActivity(login);
		Intent intent = new Intent(rateMonitor, TradingCentralActivity.class).putExtras(rateMonitor.getIntent());
		if (category != null) {
			intent.putExtra("tradingSignalProviderCategory", category.intValue());
		}
		return app.startActivity(intent);
	}

	/** Starts the screen and waits until its history and status are loaded. */
	private TradingCentralActivity open(String userCode, Integer category) throws Exception {
		final TradingCentralActivity activity = start(userCode, category);
		assertTrue(AppTestSupport.waitFor(new AppTestSupport.Condition() {
			@Override
			public boolean isMet() {
				return idle(activity) && history(activity) != null && switchOf(activity).isChecked();
			}
		}));
		return activity;
	}

	private static boolean idle(TradingCentralActivity activity) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return false;
			}
		}
		return "".equals(activity.requestAction);
	}

	private static AppTestSupport.Condition idle(final TradingCentralActivity activity, final boolean checked) {
		return new AppTestSupport.Condition() {
			@Override
			public boolean isMet() {
				return idle(activity) && switchOf(activity).isChecked() == checked;
			}
		};
	}

	private static ExpandableListAdapter history(Activity activity) {
		return ((ExpandableListView) activity.findViewById(R.id.lvSignalHistory)).getExpandableListAdapter();
	}

	private static CompoundButton switchOf(Activity activity) {
		return (CompoundButton) activity.findViewById(R.id.switchReceiveRateSignal);
	}

	/** The message of the first message dialog shown after the first "shown" dialogs, if any. */
	private static String message(int shown) {
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
			if (!(dialog instanceof AlertDialog) && dialog.findViewById(R.id.tvMessage) != null) {
				return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
			}
		}
		return null;
	}

	private static String day(int daysAgo) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, -daysAgo);
		return new SimpleDateFormat("yyyy/MM/dd").format(calendar.getTime());
	}
}
