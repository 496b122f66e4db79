/*
 * Checks the encrypted audit log that the app writes during a real session. setUp swaps
 * TradeLogger's public key for a key pair made by the test, and tearDown swaps the original back.
 * waitForEntry repeatedly decrypts today's file for this user and device until a pattern appears.
 * loginAndTradeMessagesAreLogged checks that every login and trade message is logged and that the
 * password is masked; buttonPressIsLogged checks the readable entry written for a button press.
 */
package com.evdatia.rinex.fo.client.ts.android.log;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.util.LogFileUtils;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.io.File;
import java.math.BigDecimal;
import java.security.Key;
import java.security.KeyPair;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The audit log of a session, written by the app with a key pair the test makes. */
public class TradeLoggerAppTest extends AppTestSupport {

	/**
	 * Matches a timestamp such as the client and server times, to the millisecond.
	 */
	private static final String TIME = "\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}";

	/**
	 * Made fresh for each test; its private half is used to read the log.
	 */
	private KeyPair keyPair;
	/**
	 * The key that was in TradeLogger before the swap. It is put back after the test because
	 * TradeLogger is a single shared instance.
	 */
	private Key shippedKey;
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		keyPair = AuditLogFiles.keyPair();
		shippedKey = AuditLogFiles.useKey(keyPair.getPublic());
	}

	@After
	public void tearDown() throws Exception {
		AuditLogFiles.useKey(shippedKey);
	}

	/**
	 * The file name is built from the session's company code, USER_CODE, the device's ANDROID_ID
	 * and today's date.
	 */
	private File logFile() {
		return new File(LogFileUtils.getLogFileDirectory(context), AuditLogFiles.fileName(
				SecurityContext.CURRENT_SECURITY_CONTEXT.getCoCode(), USER_CODE,
				Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
	}

	private String waitForEntry(final String regex) throws Exception {
		// A one-element array lets the anonymous Condition hand out the last text it decrypted.
		final String[] text = new String[1];
		waitFor(new Condition() {
			public boolean isMet() throws Exception {
				// Before the first entry there is no file, which counts as an empty log.
				text[0] = logFile().exists() ? AuditLogFiles.decrypt(logFile(), keyPair.getPrivate()) : "";
				return Pattern.compile(regex, Pattern.MULTILINE).matcher(text[0]).find();
			}
		});
		// waitFor's result is ignored; this assert fails if the wait ran out, and it prints the
		// decrypted log as its message.
		assertTrue(text[0], Pattern.compile(regex, Pattern.MULTILINE).matcher(text[0]).find());
		return text[0];
	}

	/** Every message sent and received in a session with a trade; an expired log goes at login. */
	@Test
	public void loginAndTradeMessagesAreLogged() throws Exception {
		// A log dated long past for this user; logging in must delete it.
		File expired = new File(LogFileUtils.getLogFileDirectory(context), "trade.GFG.PRD.C001.Android.d1.2000-01-01.log");
		expired.getParentFile().mkdirs();
		expired.createNewFile();
		RateMonitorActivity rateMonitor = startAndLogin();
		assertFalse(expired.exists());
		SecurityContext session = SecurityContext.CURRENT_SECURITY_CONTEXT;
		get(rateMonitor, AddTradeManager.class).addTradeRequest(session.getCoCode(),
				session.getUserCode(), session.getUserType(), session.getCltCode(), "EURUSD", "B", new BigDecimal("1"),
				new BigDecimal("1.08520"), BigDecimal.ZERO, Boolean.TRUE, null, null, Boolean.FALSE, null, null, null,
				null, null, null);
		// The trade add response is the last message of the session, so the whole log is read once
		// it appears.
		String text = waitForEntry("^C:" + TIME + "\tS:" + TIME + "\t\\[RECV>>\\] WebTradeAddResMsg\\[");
		// The log must consist only of entries with a client time, a server time, a send or
		// receive mark and one message, each ending in a blank line.
		assertTrue(text, text.matches("(C:" + TIME + "\tS:" + TIME + "\t\\[(<<SEND|RECV>>)\\] \\w+\\[[^\n]*\\]\n\n)+"));
		// The login request must show its password as six asterisks.
		for (String message : new String[] { "<<SEND\\] WebLoginReqMsg\\[.*Password=\\*{6}\\]", "RECV>>\\] WebLoginResMsg",
				"<<SEND\\] WebInfoGetReqMsg", "RECV>>\\] WebInfoDataResMsg", "<<SEND\\] WebTradeAddReqMsg\\[.*EURUSD" }) {
			assertTrue(message, Pattern.compile("\\[" + message).matcher(text).find());
		}
		// The real password appears nowhere in the log.
		assertFalse(text.contains(PASSWORD));
	}

	/** A button press in a session is a readable entry with its login id and "---" for no target. */
	@Test
	public void buttonPressIsLogged() throws Exception {
		RateMonitorActivity rateMonitor = startAndLogin();
		// a navigation tab is a button too
		TextView tab = (TextView) rateMonitor.findViewById(R.id.navAccountBalance);
		tab.performClick();
		waitForPress(tab, "RateMonitorActivity");
		// the launcher opens the login screen again; Login with no user code sends nothing
		Activity login = startApp();
		Button button = (Button) login.findViewById(R.id.btnLogin);
		button.performClick();
		waitForPress(button, "GfgAwareLoginActivity");
	}

	private void waitForPress(TextView button, String screen) throws Exception {
		// Fields are separated by tabs: type, login id, "---" for no target, then the quoted
		// button text and the screen's class name, with a trailing tab.
		waitForEntry("^C:" + TIME + "\tS:" + TIME + "\tREADABLE \\[USR\\] \\[ACTION \\]\tC001\t---\tPress \\["
				+ Pattern.quote(button.getText().toString()) + "\\] button in \\[" + screen + "\\]\\.\t$");
	}
}
