package com.evdatia.rinex.fo.client.ts.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OrderCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import roboguice.RoboGuice;

import stubs.StubServers;

/**
 * Base of the screen tests: around each test, starts the stub servers on free loopback ports and
 * points the app at them (DESIGN.md 5 and 6), then stops them. Starts the app as Android does
 * (Robolectric has created MyApplication from the manifest; the launcher activity is built from
 * the manifest's launch intent, RoboGuice builds MyTradingStationModule), logs in through the
 * login screen and waits with the main looper idling.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

	/** The stub trading server's user (stubs/data; C002 has password pass002 and no records). */
	public static final String USER_CODE = "C001";
	public static final String PASSWORD = "pass001";

	public interface Condition {
		boolean isMet() throws Exception;
	}

	protected StubServers servers;

	@Before
	public void startServers() throws Exception {
		servers = new StubServers(0, 0, new File("stubs/data"));
		System.setProperty("rinex.ts.host", "127.0.0.1");
		System.setProperty("rinex.ts.port", String.valueOf(servers.getTradingPort()));
		System.setProperty("rinex.http.base", servers.getHttpBase());
		System.setProperty("rinex.decryptor.d1", servers.getHttpBase() + "/chart");
		System.setProperty("rinex.decryptor.d3", servers.getHttpBase() + "/demo-account/registration");
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Builds, starts and shows the manifest's launcher activity (the login screen). */
	public Activity startApp() throws Exception {
		return startActivity(RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()));
	}

	/** Builds, starts and shows the activity the intent names. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T startActivity(Intent intent) throws Exception {
		return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
	}

	/** Waits (at most 10 s) for the activity to start another one, then builds, starts and shows it. */
	public <T extends Activity> T startNextActivity(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		if (!waitFor(new Condition() {
			public boolean isMet() {
				next[0] = shadowOf(from).getNextStartedActivity();
				return next[0] != null;
			}
		})) {
			throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
		}
		return startActivity(next[0]);
	}

	/** Fills in the login screen and presses the login button. */
	public void enterLogin(Activity loginActivity, String userCode, String password, int server) {
		((EditText) loginActivity.findViewById(R.id.etUserCode)).setText(userCode);
		((EditText) loginActivity.findViewById(R.id.etPassword)).setText(password);
		((Spinner) loginActivity.findViewById(R.id.spServer)).setSelection(server);
		loginActivity.findViewById(R.id.btnLogin).performClick();
	}

	/** Starts the app, logs in on the first server and returns the rate monitor that opens. */
	public RateMonitorActivity login(String userCode, String password) throws Exception {
		Activity loginActivity = startApp();
		enterLogin(loginActivity, userCode, password, 0);
		return startNextActivity(loginActivity);
	}

	public RateMonitorActivity startAndLogin() throws Exception {
		return login(USER_CODE, PASSWORD);
	}

	/**
	 * Logs in and returns the rate monitor once the account is in and, if asked, the records (C001:
	 * positions 101 EURUSD buy with close order 301, and 102 USDJPY sell).
	 */
	public Activity loginWithRecords(String user, String password, final boolean records) throws Exception {
		final Activity rateMonitor = login(user, password);
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return get(rateMonitor, ClientCompanyCache.class).size() > 0 && (!records || get(rateMonitor, OrderCache.class).size() > 0)
						&& (!records || get(rateMonitor, OpenPositionCache.class).size() > 1);
			}
		}));
		return rateMonitor;
	}

	public Activity loginWithRecords() throws Exception {
		return loginWithRecords(USER_CODE, PASSWORD, true);
	}

	/** Taps the rate's row in the rate monitor once it is listed. */
	public static void tapRate(Activity rateMonitor, final String rateCode) throws Exception {
		final ListView list = (ListView) rateMonitor.findViewById(R.id.lvRateMonitor);
		final int[] position = { -1 };
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				for (int i = 0; i < list.getAdapter().getCount(); i++) {
					if (rateCode.equals(list.getAdapter().getItem(i))) {
						position[0] = i;
					}
				}
				return position[0] >= 0;
			}
		}));
		list.performItemClick(list.getAdapter().getView(position[0], null, list), position[0], position[0]);
	}

	/** Taps the view (a navigation tab, a button) and returns the screen it opens. */
	public <T extends Activity> T tap(Activity activity, int viewId) throws Exception {
		activity.findViewById(viewId).performClick();
		return startNextActivity(activity);
	}

	/** The intent of the activity started last, which must name the class. */
	public static Intent started(Activity from, Class<?> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static <T> T get(Activity activity, Class<T> type) {
		return RoboGuice.getInjector(activity).getInstance(type);
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	public static ExpandableListView list(Activity screen) {
		return (ExpandableListView) screen.findViewById(R.id.lvOpenPosition);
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

	/**
	 * Taps the screen's button and waits for the confirmation of its request; returns its message
	 * after its button has opened the open position screen, which is then started.
	 */
	public Activity confirm(Activity screen, int buttonId, String[] message) throws Exception {
		ShadowAlertDialog.reset();
		screen.findViewById(buttonId).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		}));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		message[0] = shadowOf(dialog).getMessage().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		return startNextActivity(screen);
	}

	/** Taps the screen's button and waits for the error message dialog; returns its message. */
	public static String error(Activity screen, int buttonId) throws Exception {
		ShadowDialog.reset();
		screen.findViewById(buttonId).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				Dialog dialog = ShadowDialog.getLatestDialog();
				return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tvMessage) != null;
			}
		}));
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.dismiss();
		return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
	}

	/** The message of the first message dialog (not an AlertDialog) shown after the first "shown" ones; null if none. */
	public static String messageAfter(int shown) {
		for (Dialog dialog : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
			if (!(dialog instanceof AlertDialog) && dialog.findViewById(R.id.tvMessage) != null) {
				return ((TextView) dialog.findViewById(R.id.tvMessage)).getText().toString();
			}
		}
		return null;
	}

	/** Whether no progress dialog shows. */
	public static boolean idle() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * What the screen holds: its title and, one line each, the views that show something (text
	 * views and buttons with their text, spinners with their items), marking the invisible ones.
	 */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(" \"")
				.append(activity.getTitle()).append("\"\n");
		describe(activity.getWindow().getDecorView(), sb, "");
		return sb.toString();
	}

	private static void describe(View view, StringBuilder sb, String hidden) {
		if (view.getVisibility() == View.GONE) {
			return;
		}
		String state = view.getVisibility() == View.INVISIBLE ? " (hidden, keeps its space)" : hidden;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			sb.append("  ").append(view.getClass().getSimpleName()).append(": ").append(((TextView) view).getText())
					.append(state).append('\n');
		} else if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			sb.append("  ").append(view.getClass().getSimpleName()).append(':');
			for (int i = 0; i < adapter.getCount(); i++) {
				sb.append(i == 0 ? " " : " | ").append(adapter.getItem(i));
			}
			sb.append(state).append('\n');
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), sb, state);
			}
		} else if (state.length() > 0 && view.getId() != View.NO_ID) {
			sb.append("  ").append(view.getClass().getSimpleName()).append(' ')
					.append(view.getResources().getResourceEntryName(view.getId())).append(state).append('\n');
		}
	}

	/** Idles the main looper until the condition is met, at most 10 s; tells whether it was. */
	public static boolean waitFor(Condition condition) throws Exception {
		return waitFor(condition, 10000);
	}

	public static boolean waitFor(Condition condition, long timeoutMillis) throws Exception {
		long end = System.currentTimeMillis() + timeoutMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.isMet()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(20);
		}
	}
}
