/*
 * Drives the demo account registration screen through Robolectric against the stub registration
 * handler. It checks the validate-code image, the exact form fields posted, the result of
 * registering and the demo login that follows. Each test reaches the screen through the login
 * screen's button via open, which waits for a loaded code image and a closed progress dialog, so
 * later steps start from a settled screen. Failures are produced by pointing the
 * "rinex.decryptor.d3" system property at a loopback port that refuses connections or never
 * answers, and by lowering the static ServletBase.timeoutMillis, which tearDown puts back after
 * every test.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.servlet.ServletBase;
import com.evdatia.rinex.fo.client.ts.android.widget.DemoSingleSelectSpinner;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.http.NameValuePair;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.DemoAccRegistrationHandler;

/**
 * The demo account registration screen, opened from the login screen, against the stub
 * registration service.
 */
public class DemoAccRegistrationHblActivityTest extends AppTestSupport {

	/**
	 * Captures the shared static timeout when the test instance is created, so it can be put back
	 * after a test lowers it.
	 */
	private final int timeout = ServletBase.timeoutMillis;

	@After
	public void tearDown() {
		// The timeout is static and outlives this test, so if the slow-server step failed before
		// its own reset, later tests would otherwise run with the 300 ms value.
		ServletBase.timeoutMillis = timeout;
	}

	@Test
	public void theValidateCodeImageLoadsAndRefreshes() throws Exception {
		DemoAccRegistrationHblActivity activity = open();
		// Keeps the first bitmap and the code the stub issued with it, so the refresh can be shown
		// to replace both.
		Bitmap first = imageBitmap(activity);
		String firstCode = DemoAccRegistrationHandler.getLastIssuedCode();

		activity.findViewById(R.id.tvRefreshValidateCode).performClick();
		// Passing the old bitmap makes awaitImage wait for a different bitmap object, not just any
		// loaded drawable.
		awaitImage(activity, first);
		assertNotSame(first, imageBitmap(activity));
		assertNotEquals(firstCode, DemoAccRegistrationHandler.getLastIssuedCode());

		// A port that was just bound and released has no listener, so the image request fails and
		// the screen falls back to the bg_fail_to_load drawable.
		System.setProperty("rinex.decryptor.d3", "http://127.0.0.1:" + closedPort() + "/");
		ImageView image = (ImageView) open().findViewById(R.id.imgValidateCode);
		assertEquals(R.drawable.bg_fail_to_load, shadowOf(image.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void registeringShowsTheDemoAccountAndItsLoginLogsInOnTheDemoServer() throws Exception {
		final DemoAccRegistrationHblActivity activity = open();
		// Besides these three values, fill sets age 35 and tel 85212345678, which both appear in
		// the expected posted string below.
		fill(activity, "Ann Lee", "ann@example.com", DemoAccRegistrationHandler.getLastIssuedCode());
		((DemoSingleSelectSpinner) activity.findViewById(R.id.spinnerRegion)).setSelection(2);
		((DemoSingleSelectSpinner) activity.findViewById(R.id.spinnerOccupation)).setSelection(3);
		((DemoSingleSelectSpinner) activity.findViewById(R.id.spinnerCurrency)).setSelection(1);
		// The checkbox click yields isexperienced=1 and the female radio button yields sex=F.
		activity.findViewById(R.id.cbIsExperienced).performClick();
		activity.findViewById(R.id.rbFemale).performClick();
		// Joins the pairs in their order and puts '&' after each one, including the last, so the
		// expected string ends in '&' and the field order is checked as well as the values.
		StringBuilder posted = new StringBuilder();
		for (NameValuePair pair : activity.getNameValuePairs()) {
			posted.append(pair.getName()).append('=').append(pair.getValue()).append('&');
		}
		// Region position 2, occupation position 3 and currency position 1 come out as region=CN,
		// occupation=3 and currency=HKD. lang=en is not set anywhere in this test.
		assertEquals("action=add&name=Ann Lee&email=ann@example.com&validateCode=" + DemoAccRegistrationHandler.getLastIssuedCode()
				+ "&lang=en&currency=HKD&age=35&sex=F&region=CN&tel=85212345678&occupation=3&isexperienced=1&", posted.toString());

		activity.findViewById(R.id.btnRegister).performClick();
		// The stub replies asynchronously, and the login button becoming visible is what marks a
		// finished successful registration.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return activity.findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE;
			}
		}));
		// The stub's new account, C002 with password pass002, is filled into the login fields of
		// the same screen.
		assertEquals("C002", text(activity, R.id.etUserCode));
		assertEquals("pass002", text(activity, R.id.etPassword));
		// After success, the register button and the form fields are disabled, so the same form
		// cannot be sent a second time.
		assertFalse(activity.findViewById(R.id.btnRegister).isEnabled());
		assertFalse(activity.findViewById(R.id.etAge).isEnabled());

		// Ticking save password before logging in is what makes the login screen reopen with this
		// account further down.
		activity.findViewById(R.id.cbSavePassword).performClick();
		activity.findViewById(R.id.btnLogin).performClick();
		// Login first goes through the landing screen, which selects server index 1, and only then
		// opens the rate monitor with the demo user code.
		DemoAccountAwareLoginLandingActivity landing = startNextActivity(activity);
		assertEquals(1, ((android.widget.Spinner) landing.findViewById(R.id.spServer)).getSelectedItemPosition());
		RateMonitorActivity rateMonitor = startNextActivity(landing);
		assertEquals("C002", rateMonitor.getUserCode());
		// "Save password": the login screen fills in the account when it opens next
		Activity login = startApp();
		assertEquals("C002", text(login, R.id.etUserCode));
		assertEquals("pass002", text(login, R.id.etPassword));
		assertEquals("GFG Demo", ((android.widget.Spinner) login.findViewById(R.id.spServer)).getSelectedItem());
	}

	@Test
	public void invalidInputAndFailingRequestsAreShown() throws Exception {
		final DemoAccRegistrationHblActivity activity = open();
		String code = DemoAccRegistrationHandler.getLastIssuedCode();

		// An empty name and the email ann@example are both rejected locally. Both fields get the
		// error background and no progress dialog opens, so no request is sent.
		fill(activity, "", "ann@example", code);
		activity.findViewById(R.id.btnRegister).performClick();
		assertEquals(R.drawable.textbox_error, shadowOf(activity.findViewById(R.id.etName).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.textbox_error, shadowOf(activity.findViewById(R.id.etEmail).getBackground()).getCreatedFromResId());
		assertFalse(activity.progressDialog != null && activity.progressDialog.isShowing());

		fill(activity, "Ann Lee", "ann@example.com", code);
		// With no active network, the screen reports msg_1013 without contacting the server. The
		// saved network info is put back for the steps that follow.
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(activity.getString(R.string.msg_1013), register(activity));
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// A closed port gives a refused connection, which the screen reports as msg_1012.
		System.setProperty("rinex.decryptor.d3", "http://127.0.0.1:" + closedPort() + "/");
		assertEquals(activity.getString(R.string.msg_1012), register(activity));
		// The socket below accepts connections into its backlog but never reads or replies, so
		// with a 300 ms timeout the request times out and msg_1001 is shown.
		ServletBase.timeoutMillis = 300;
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		System.setProperty("rinex.decryptor.d3", "http://127.0.0.1:" + silent.getLocalPort() + "/");
		assertEquals(activity.getString(R.string.msg_1001), register(activity));
		silent.close();
		// The timeout is reset here as well as in tearDown, so the remaining requests in this test
		// get the normal timeout.
		ServletBase.timeoutMillis = timeout;

		// Points the property back at the stub server's registration path.
		System.setProperty("rinex.decryptor.d3", servers.getHttpBase() + "/demo-account/registration");
		// Appending a digit makes the code wrong. The stub rejects it, the code field gets the
		// error background and a new code is issued, as the check after the wait confirms.
		fill(activity, "Ann Lee", "ann@example.com", code + "9");
		activity.findViewById(R.id.btnRegister).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return shadowOf(activity.findViewById(R.id.etValidateCode).getBackground()).getCreatedFromResId() == R.drawable.textbox_error
						&& !activity.progressDialog.isShowing();
			}
		}));
		assertNotEquals(code, DemoAccRegistrationHandler.getLastIssuedCode());

		// Sending the freshly issued code lets the registration succeed.
		fill(activity, "Ann Lee", "ann@example.com", DemoAccRegistrationHandler.getLastIssuedCode());
		activity.findViewById(R.id.btnRegister).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return activity.findViewById(R.id.btnLogin).getVisibility() == View.VISIBLE;
			}
		}));
		// A second registration with the same name and email, sent from a newly opened screen, is
		// refused with msg_1015.
		DemoAccRegistrationHblActivity again = open();
		fill(again, "Ann Lee", "ann@example.com", DemoAccRegistrationHandler.getLastIssuedCode());
		assertEquals(activity.getString(R.string.msg_1015), register(again));

		// without "Save password" the login screen keeps no login details
		activity.findViewById(R.id.btnLogin).performClick();
		// Passes through the landing screen and the rate monitor without ticking save password,
		// after which the login screen opens with an empty user code.
		startNextActivity(startNextActivity(activity));
		assertEquals("", text(startApp(), R.id.etUserCode));
	}

	/** Opens the registration screen from the login screen's button and waits for its image. */
	private DemoAccRegistrationHblActivity open() throws Exception {
		Activity login = startApp();
		login.findViewById(R.id.btnDemoAccRegistration).performClick();
		DemoAccRegistrationHblActivity activity = startNextActivity(login);
		// A null previous bitmap means any loaded image satisfies the wait.
		awaitImage(activity, null);
		return activity;
	}

	/**
	 * Waits until the code image has a drawable and the progress dialog is closed. When a previous
	 * bitmap is given, it also requires a different bitmap object, compared by reference and not
	 * by pixels.
	 */
	private void awaitImage(final DemoAccRegistrationHblActivity activity, final Bitmap previous) throws Exception {
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				ImageView image = (ImageView) activity.findViewById(R.id.imgValidateCode);
				return image.getDrawable() != null && !activity.progressDialog.isShowing()
						&& (previous == null || imageBitmap(activity) != previous);
			}
		}));
	}

	/**
	 * The cast to BitmapDrawable only holds once the image has loaded from the server rather than
	 * from a resource.
	 */
	private static Bitmap imageBitmap(Activity activity) {
		return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imgValidateCode)).getDrawable()).getBitmap();
	}

	/**
	 * Age and tel are always set to the same values, so only name, email and code vary between
	 * cases.
	 */
	private static void fill(Activity activity, String name, String email, String validateCode) {
		((EditText) activity.findViewById(R.id.etName)).setText(name);
		((EditText) activity.findViewById(R.id.etAge)).setText("35");
		((EditText) activity.findViewById(R.id.etTel)).setText("85212345678");
		((EditText) activity.findViewById(R.id.etEmail)).setText(email);
		((EditText) activity.findViewById(R.id.etValidateCode)).setText(validateCode);
	}

	/** Presses Register and answers the message of the dialog that follows. */
	private static String register(final Activity activity) throws Exception {
		// Counting the dialogs shown before the click lets messageAfter skip dialogs from earlier
		// steps, so repeated calls within one test each read their own message.
		final int shown = ShadowDialog.getShownDialogs().size();
		activity.findViewById(R.id.btnRegister).performClick();
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return messageAfter(shown) != null;
			}
		}));
		return messageAfter(shown);
	}

	private static int closedPort() throws Exception {
		// Binds an ephemeral loopback port with backlog 1 and closes it at once. The returned
		// number then has nothing listening on it, so connections to it are refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		return socket.getLocalPort();
	}
}
