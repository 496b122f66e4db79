/*
 * Logs in against the stub server and compares the rate monitor's list row by row with the
 * RateCache obtained through get, while failed and empty logins are checked to leave the login
 * screen in place. Asynchronous results are awaited with waitFor polling a Condition, and dialog
 * text is read through messageAfter. The language test changes the process-wide default locale and
 * restores it in a finally block.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.lang.Language;
import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.util.Locale;

import org.junit.Test;

/**
 * Logging in opens the rate monitor with the stub's rates, which follow the rate updates;
 * a refused login and an empty user code keep the login screen; the language choice sets the
 * locale.
 */
public class LoginActivityTest extends AppTestSupport {

	/**
	 * Asks the adapter for a new row view at the position, passing no view to reuse, and reads the
	 * text of the child with the given id.
	 */
	private static String rowText(ListView list, int position, int id) {
		return text(list.getAdapter().getView(position, null, list), id);
	}

	@Test
	public void loginOpensTheRateMonitorWithRatesThatFollowTheUpdates() throws Exception {
		final RateMonitorActivity rateMonitor = startAndLogin();
		final ListView rates = (ListView) rateMonitor.findViewById(R.id.lvRateMonitor);
		final RateCache rateCache = get(rateMonitor, RateCache.class);

		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				// Waits until the list is non-empty and holds exactly one row per cached rate.
				return rates.getAdapter().getCount() > 0 && rates.getAdapter().getCount() == rateCache.size();
			}
		}));
		final String rateCode = rowText(rates, 0, R.id.tvRateCode);
		final String firstBid = rowText(rates, 0, R.id.tvBid);
		// The first row shows the display bid of the cache entry for its own rate code, as plain
		// decimal text.
		assertEquals(rateCache.get(rateCode).getDisplayBid().toPlainString(), firstBid);

		// Rate updates from the stub can take a while, so this wait allows 15000 ms for the first
		// row's bid to change.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				return !rowText(rates, 0, R.id.tvBid).equals(firstBid);
			}
		}, 15000));
		// After the change, the ask shown is the cache's current display ask.
		assertEquals(rateCache.get(rateCode).getDisplayAsk().toPlainString(), rowText(rates, 0, R.id.tvAsk));
	}

	@Test
	public void aWrongPasswordShowsTheServersReasonAndStaysOnTheLoginScreen() throws Exception {
		final Activity login = startApp();
		enterLogin(login, USER_CODE, "wrong", 0);

		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				// No dialog comes before the login, so counting from 0 picks up the first message
				// shown.
				return messageAfter(0) != null;
			}
		}));
		String message = messageAfter(0);
		// The full message is passed as the assertion message, so a failure prints what the server
		// actually said.
		assertTrue(message, message.startsWith(login.getString(R.string.rtn_220)));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(login.isFinishing());
	}

	@Test
	public void anEmptyUserCodeIsMarkedAndNothingIsSent() throws Exception {
		Activity login = startApp();
		enterLogin(login, "", PASSWORD, 0);
		// A condition that never holds turns waitFor into a 300 ms pause, giving any request time
		// to go out before the test checks that none did.
		waitFor(new Condition() {
			public boolean isMet() {
				return false;
			}
		}, 300);

		View userCode = login.findViewById(R.id.etUserCode);
		assertEquals(R.drawable.textbox_error, shadowOf(userCode.getBackground()).getCreatedFromResId());
		assertNull(shadowOf(login).getNextStartedActivity());
		// A connector that is still not connected shows that the empty user code stopped the login
		// before any connection was made.
		assertFalse(get(login, TradingStationConnector.class).isConnected());
	}

	@Test
	public void choosingALanguageSetsTheLocale() throws Exception {
		Activity login = startApp();
		// The default locale is process-wide, so it is saved here and restored in finally even if
		// an assertion fails.
		Locale before = Locale.getDefault();
		try {
			// The radio button sets both the JVM default locale and the resources' configuration
			// locale, and each is checked.
			login.findViewById(R.id.rbTraditionalChinese).performClick();
			assertEquals(Language.getLocale(Language.ZH_TW), Locale.getDefault());
			assertEquals(Language.getLocale(Language.ZH_TW), login.getResources().getConfiguration().locale);
		} finally {
			Locale.setDefault(before);
		}
	}
}
