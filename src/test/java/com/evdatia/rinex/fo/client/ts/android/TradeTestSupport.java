package com.evdatia.rinex.fo.client.ts.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;

import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OrderCache;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

/**
 * For the account, position and trade screen tests: logs in as the stub's client C001 (two open
 * positions, 101 EURUSD buy with close order 301, and 102 USDJPY sell) and moves between screens.
 */
public class TradeTestSupport {

	public static final String USER = "C001";

	/** Logs in as the user and returns the rate monitor once the account (and the records asked for) are in. */
	public static Activity login(AppTestSupport app, String user, String password, final boolean records) throws Exception {
		Activity login = app.startApp();
		app.enterLogin(login, user, password, 0);
		final Activity rateMonitor = app.startNextActivity(login);
		waitFor(new AppTestSupport.Condition() {
			public boolean isMet() {
				return get(rateMonitor, ClientCompanyCache.class).size() > 0 && (!records || get(rateMonitor, OrderCache.class).size() > 0)
						&& (!records || get(rateMonitor, OpenPositionCache.class).size() > 1);
			}
		});
		return rateMonitor;
	}

	public static Activity login(AppTestSupport app) throws Exception {
		return login(app, USER, "pass001", true);
	}

	/** Taps the view (a navigation tab, a button) and returns the screen it opens. */
	public static <T extends Activity> T tap(AppTestSupport app, Activity activity, int viewId) throws Exception {
		activity.findViewById(viewId).performClick();
		return app.startNextActivity(activity);
	}

	public static <T> T get(Activity activity, Class<T> type) {
		return RoboGuice.getInjector(activity).getInstance(type);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	public static ExpandableListView list(Activity screen) {
		return (ExpandableListView) screen.findViewById(com.evdatia.rinex.tradingStationPrototype.R.id.lvOpenPosition);
	}

	/** The list position of the open position with this ref on the open position screen; -1 when not listed. */
	public static int group(Activity screen, long ref) {
		for (int i = 0; i < list(screen).getExpandableListAdapter().getGroupCount(); i++) {
			if (((OpenPositionVo) list(screen).getExpandableListAdapter().getGroup(i)).getRef() == ref) {
				return i;
			}
		}
		return -1;
	}

	/** A row of the open position screen: the position's (child -1) or one below it. */
	public static View row(Activity screen, int group, int child) {
		ExpandableListView list = list(screen);
		return child < 0 ? list.getExpandableListAdapter().getGroupView(group, false, null, list)
				: list.getExpandableListAdapter().getChildView(group, child, false, null, list);
	}

	/** Taps a row of the open position screen as the user does (the position's is child -1). */
	public static void tapRow(Activity screen, int group, int child) {
		ExpandableListView list = list(screen);
		list.expandGroup(group);
		list.performItemClick(null, list.getFlatListPosition(child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
				: ExpandableListView.getPackedPositionForChild(group, child)), 0);
	}

	public static void waitFor(AppTestSupport.Condition condition) throws Exception {
		if (!AppTestSupport.waitFor(condition)) {
			throw new AssertionError("condition not met in 10 s");
		}
	}

	/**
	 * Taps the screen's button and waits for the confirmation of its request; returns its message
	 * after its button has opened the open position screen, which is then started.
	 */
	public static Activity confirm(AppTestSupport app, Activity screen, int buttonId, String[] message) throws Exception {
		ShadowAlertDialog.reset();
		screen.findViewById(buttonId).performClick();
		waitFor(new AppTestSupport.Condition() {
			public boolean isMet() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		message[0] = org.robolectric.Shadows.shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return app.startNextActivity(screen);
	}

	/** Taps the screen's button and waits for the error message dialog; returns its message. */
	public static String error(Activity screen, int buttonId) throws Exception {
		ShadowDialog.reset();
		screen.findViewById(buttonId).performClick();
		waitFor(new AppTestSupport.Condition() {
			public boolean isMet() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(com.evdatia.rinex.tradingStationPrototype.R.id.tvMessage) != null;
			}
		});
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dismiss();
		return ((TextView) dialog.findViewById(com.evdatia.rinex.tradingStationPrototype.R.id.tvMessage)).getText().toString();
	}
}
