package com.evdatia.rinex.fo.client.ts.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.StubServers;

/**
 * Test support for the screens: starts the stub servers on free loopback ports, points the app at
 * them (DESIGN.md 5 and 6), starts the app as Android does (Robolectric has created MyApplication
 * from the manifest; the launcher activity is built from the manifest's launch intent, RoboGuice
 * builds MyTradingStationModule), logs in through the login screen and waits with the main looper
 * idling. Use one instance per test and call stop() at its end.
 */
public class AppTestSupport {

	/** The stub trading server's user (stubs/data). */
	public static final String USER_CODE = "C001";
	public static final String PASSWORD = "pass001";

	public interface Condition {
		boolean isMet() throws Exception;
	}

	public final StubServers servers;

	public AppTestSupport() throws Exception {
		servers = new StubServers(0, 0, new File("stubs/data"));
		System.setProperty("rinex.ts.host", "127.0.0.1");
		System.setProperty("rinex.ts.port", String.valueOf(servers.getTradingPort()));
		System.setProperty("rinex.http.base", servers.getHttpBase());
		// The addresses DecryptorC's stand-in hands out: the HTTP stub; a test that needs a path
		// on it sets the setting again.
		System.setProperty("rinex.decryptor.d1", servers.getHttpBase());
		System.setProperty("rinex.decryptor.d3", servers.getHttpBase());
	}

	public void stop() {
		servers.stop();
	}

	/** Builds, starts and shows the manifest's launcher activity (the login screen). */
	public Activity startApp() throws Exception {
		Intent launchIntent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return startActivity(launchIntent);
	}

	/** Builds, starts and shows the activity the intent names. */
	@SuppressWarnings("unchecked")
	public <T extends Activity> T startActivity(Intent intent) throws Exception {
		Class<T> clazz = (Class<T>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(clazz, intent).setup().get();
	}

	/**
	 * Waits (at most 10 s) for the activity to start another one and then builds, starts and shows
	 * that one.
	 */
	public <T extends Activity> T startNextActivity(final Activity from) throws Exception {
		final Intent[] next = new Intent[1];
		if (!waitFor(new Condition() {
			@Override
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

	/**
	 * Starts the app, logs in with the stub's user on the first server and returns the rate
	 * monitor that opens.
	 */
	public RateMonitorActivity startAndLogin() throws Exception {
		Activity loginActivity = startApp();
		enterLogin(loginActivity, USER_CODE, PASSWORD, 0);
		return startNextActivity(loginActivity);
	}

	/**
	 * What the screen holds: its title and, one line each, the views that show something (text
	 * views and buttons with their text, spinners with their items), marking the invisible ones.
	 */
	public static String describe(Activity activity) {
		StringBuilder sb = new StringBuilder(activity.getClass().getSimpleName()).append(" \"")
				.append(activity.getTitle()).append("\"\n");
		describe(activity.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	private static void describe(View view, StringBuilder sb) {
		describe(view, sb, "");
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
