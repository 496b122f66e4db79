/*
 * Exercises the trade signal screen against a local trade signal service: registering to an AE,
 * the history tab, the subscribe switch, unregistering, opening the new trade and new order
 * screens from history rows, and a pushed signal. open logs in, starts the screen with the login
 * intent's extras, and waits until either the register section or the tab bar shows. Server calls
 * finish asynchronously, so each step is followed by waitFor on a condition that combines idle()
 * with the expected view state. Dialogs are read through ShadowDialog.getLatestDialog, and soap
 * posts operations to the same service directly to check or change its state.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.deeplinking.DeepLinkingAwareTradeSignalNewOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.deeplinking.DeepLinkingAwareTradeSignalNewTradeActivity;
import com.evdatia.rinex.fo.client.ts.android.service.TradeSignalAwareGCMIntentService;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The trade signal service screen, started by its intent after logging in, against the
 * stub trade signal service (stubs/data/ae_broadcast.xml: C001 registered to AE01 and subscribed,
 * C002 not registered).
 */
public class TradeSignalActivityTest extends AppTestSupport {

	@Test
	public void registeringToAnAeSubscribesAndShowsIt() throws Exception {
		// C002 is not registered, so the register section shows first.
		final TradeSignalActivity activity = open("C002");
		assertEquals(View.VISIBLE, activity.findViewById(R.id.lyRegisterAe).getVisibility());
		EditText aeCode = (EditText) activity.findViewById(R.id.etAeCode);
		// Submitting an empty AE code gives the field the error background and shows no dialog.
		activity.findViewById(R.id.btnSubmit).performClick();
		assertEquals(R.drawable.textbox_error, shadowOf(aeCode.getBackground()).getCreatedFromResId());

		aeCode.setText("AE99");
		// An unknown code is answered with the not-exist message in a dialog.
		assertEquals(activity.getString(R.string.message_ae_not_exsit), submit(activity).getText().toString());

		aeCode.setText("AE02");
		submit(activity);
		// The left footer button of the dialog that follows a valid code lets the registration go
		// on; a success message dialog then appears.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogFooterLeft).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return message() != null && message().getText().toString().equals(activity.getString(R.string.message_register_ae_successfully, "AE02", "Betty Lam"));
			}
		}));
		// The success message has to be dismissed before the screen shows its settings section.
		ShadowDialog.getLatestDialog().dismiss();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return idle() && activity.findViewById(R.id.lySetting).getVisibility() == View.VISIBLE;
			}
		}));
		// The AE code and the AE's name are joined with a vertical bar.
		assertEquals("AE02|Betty Lam", text(activity, R.id.tvAeNameCode));
		assertTrue(switchOf(activity).isChecked());
		// The service side is checked too: the AE's subscriber list now holds C002, so registering
		// also subscribes.
		assertTrue(soap("getSubscribedClient", "AE02", "").contains("<cltCode>C002</cltCode>"));
	}

	@Test
	public void theHistoryOpensFirstGroupedByDayWithTheTemplatesTexts() throws Exception {
		TradeSignalActivity activity = open("C001");
		// The history tab is the one selected when the screen opens.
		assertEquals(R.id.rbTradeSignalHistory, ((RadioGroup) activity.findViewById(R.id.rgpTradeSignalTab)).getCheckedRadioButtonId());
		ExpandableListAdapter history = history(activity);
		// Groups are days, newest first.
		assertEquals("2026/12/15|2026/12/14", history.getGroup(0) + "|" + history.getGroup(1));
		// Group 0 holds a sell limit signal with stop loss and take profit, then a market buy;
		// group 1 holds a plain text message.
		assertEquals("Sell XAGUSD at 16.50 (market rate 16.20), stop loss 16.80, take profit 15.90", content(activity, 0, 0));
		assertEquals("Buy XAUUSD at the market rate 1190.50", content(activity, 0, 1));
		assertEquals("Gold is holding above its support, watch 1180.", content(activity, 1, 0));
	}

	@Test
	public void theSwitchUnsubscribesAndSubscribesAndARefusalPutsItBackWithoutSendingAgain() throws Exception {
		final TradeSignalActivity activity = open("C001");
		// Turning the switch off unsubscribes; the condition waits until the call ends and the
		// switch reads off.
		switchOf(activity).performClick();
		assertTrue(waitFor(idle(activity, false)));
		assertFalse(soap("getSubscribedClient", "AE01", "").contains("C001"));
		switchOf(activity).performClick();
		assertTrue(waitFor(idle(activity, true)));
		assertTrue(soap("getSubscribedClient", "AE01", "").contains("C001"));

		// C001 is unsubscribed directly on the service while the switch still shows on. Clicking
		// the switch then asks to unsubscribe again; the refusal shows msg_1017 and the switch
		// goes back to checked. The service still lacks C001 afterwards, so resetting the switch
		// sends no subscribe.
		soap("unSubscribe", "AE01", "C001");
		// The number of dialogs shown so far, so that messageAfter reads only a message that
		// appears after the click.
		int shown = ShadowDialog.getShownDialogs().size();
		switchOf(activity).performClick();
		assertTrue(waitFor(idle(activity, true)));
		assertEquals(activity.getString(R.string.msg_1017), messageAfter(shown));
		assertFalse(soap("getSubscribedClient", "AE01", "").contains("C001"));
	}

	@Test
	public void unregisteringOpensTheScreenAfreshWithTheRegisterSection() throws Exception {
		TradeSignalActivity activity = open("C001");
		// The unregister call is answered with a message dialog, whose centre button starts the
		// screen again.
		activity.findViewById(R.id.btnUnRegister).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return message() != null && message().getText().toString().contains("no longer registered");
			}
		}));
		ShadowDialog.getLatestDialog().findViewById(R.id.btnDialogFooterCenter).performClick();
		// The new instance finds C001 unregistered and shows the register section.
		final Activity fresh = startNextActivity(activity);
		assertTrue(fresh instanceof TradeSignalActivity);
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return fresh.findViewById(R.id.lyRegisterAe).getVisibility() == View.VISIBLE;
			}
		}));
	}

	@Test
	public void historyRowsOpenNewTradeAndNewOrderFromTheSignal() throws Exception {
		TradeSignalActivity activity = open("C001");
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lvTradeSignalHistory);
		// In flat list positions, 0 is the first day's header, 1 its sell limit signal and 2 its
		// market buy signal.
		list.performItemClick(list, 2, 0);
		Activity newTrade = startNextActivity(activity);
		assertTrue(newTrade instanceof DeepLinkingAwareTradeSignalNewTradeActivity);
		assertEquals("XAUUSD", text(newTrade, R.id.tvTitle));
		assertEquals(R.id.rbBuy, ((RadioGroup) newTrade.findViewById(R.id.rgBuySell)).getCheckedRadioButtonId());
		// The title names the AE and the signal's rate.
		assertEquals("Trade signal of AE01 at 1190.50", newTrade.getTitle().toString());

		// The screen is opened again to try the second row.
		activity = open("C001");
		list = (ExpandableListView) activity.findViewById(R.id.lvTradeSignalHistory);
		list.performItemClick(list, 1, 0);
		Activity newOrder = startNextActivity(activity);
		assertTrue(newOrder instanceof DeepLinkingAwareTradeSignalNewOrderActivity);
		assertEquals(R.id.rbSell, ((RadioGroup) newOrder.findViewById(R.id.rgBuySell)).getCheckedRadioButtonId());
		assertEquals(R.id.rbLimit, ((RadioGroup) newOrder.findViewById(R.id.rgOrderType)).getCheckedRadioButtonId());
		assertEquals("16.50", text(newOrder, R.id.etRate));
		// Stop loss, take profit, partial fill and expiry are summed up in one detail line.
		assertEquals("Stop loss 16.80, take profit 15.90, partial fill N, expiry GTC", text(newOrder, R.id.tvDetail));
	}

	@Test
	public void aPushedSignalFetchesTheHistoryAgain() throws Exception {
		final TradeSignalActivity activity = open("C001");
		// A broadcast from AE01 stores a new signal on the service.
		soap("broadcast", "AE01", "<message>Gold breaks 1200</message>");
		// Running the push intent service by hand with an empty intent makes the open screen fetch
		// its history again.
		Robolectric.buildIntentService(TradeSignalAwareGCMIntentService.class, new Intent()).handleIntent();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return history(activity).getGroupCount() == 3;
			}
		}));
		String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
		// Today's group comes first when today sorts after the recorded days, and third otherwise,
		// so both positions are accepted.
		int group = today.equals(history(activity).getGroup(0)) ? 0 : 2;
		assertEquals(today, history(activity).getGroup(group));
		assertEquals("Gold breaks 1200", content(activity, group, 0));
	}

	private TradeSignalActivity open(String userCode) throws Exception {
		// USER_CODE logs in with PASSWORD; any other code uses the second account's password.
		Activity rateMonitor = login(userCode, userCode.equals(USER_CODE) ? PASSWORD : "pass002");
		// The login intent's extras are copied onto the new intent so the screen receives them as
		// it would after login.
		final TradeSignalActivity activity = startActivity(new Intent(rateMonitor, TradeSignalActivity.class).putExtras(rateMonitor.getIntent()));
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				// Either section being visible means the first server answer has arrived.
				return idle() && (activity.findViewById(R.id.lyRegisterAe).getVisibility() == View.VISIBLE
						|| activity.findViewById(R.id.rgpTradeSignalTab).getVisibility() == View.VISIBLE);
			}
		}));
		return activity;
	}

	/** Presses Submit and answers the message view of the dialog that follows. */
	private static TextView submit(Activity activity) throws Exception {
		// The dialog showing before the click, so a new dialog can be told apart from it.
		final Dialog before = ShadowDialog.getLatestDialog();
		activity.findViewById(R.id.btnSubmit).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return idle() && ShadowDialog.getLatestDialog() != before && message() != null;
			}
		}));
		return message();
	}

	private static TextView message() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Null when no dialog has been shown or the latest one is closed, so conditions can poll
		// this safely in a loop.
		return dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.tvMessage);
	}

	private static Condition idle(final Activity activity, final boolean checked) {
		return new Condition() {
			public boolean isMet() {
				// The idle check is paired with the switch state because the switch can flip back
				// after a refusal.
				return idle() && switchOf(activity).isChecked() == checked;
			}
		};
	}

	private static CompoundButton switchOf(Activity activity) {
		return (CompoundButton) activity.findViewById(R.id.switchReceiveTradeSignal);
	}

	private static ExpandableListAdapter history(Activity activity) {
		return ((ExpandableListView) activity.findViewById(R.id.lvTradeSignalHistory)).getExpandableListAdapter();
	}

	private static String content(Activity activity, int group, int child) {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lvTradeSignalHistory);
		// Builds the child view straight from the adapter with no convert view, so rows that are
		// not laid out can still be read.
		return text(history(activity).getChildView(group, child, false, null, list), R.id.tvContent);
	}

	/** Posts an operation to the stub trade signal service, as another client of it would. */
	private String soap(String operation, String aeCode, String cltCodeOrFields) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(servers.getHttpBase()
				+ "/rbo-hbl-ws-server2/AeBroadcastService").openConnection();
		connection.setDoOutput(true);
		// A value starting with "<" is used as ready-made XML fields; anything else is wrapped as
		// a client code, so "C001" becomes <cltCode>C001</cltCode> and "" becomes an empty cltCode
		// element.
		String fields = cltCodeOrFields.startsWith("<") ? cltCodeOrFields : "<cltCode>" + cltCodeOrFields + "</cltCode>";
		OutputStream out = connection.getOutputStream();
		// The company and AE codes are always sent, and the envelope is encoded as UTF-8.
		out.write(("<Envelope><Body><" + operation + "><coCode>GFG</coCode><aeCode>" + aeCode + "</aeCode>" + fields + "</"
				+ operation + "></Body></Envelope>").getBytes("UTF-8"));
		out.close();
		InputStream in = connection.getInputStream();
		// The delimiter \A matches only the start of input, so next() returns the whole answer as
		// one token.
		String answer = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		return answer;
	}
}
