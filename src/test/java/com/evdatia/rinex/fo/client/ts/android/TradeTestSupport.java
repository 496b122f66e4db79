package com.evdatia.rinex.fo.client.ts.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.TextView;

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
