/*
 * Checks RegisterTradeSignalServiceHelper.subscribe when the service cannot be reached. The helper
 * is built with a ShowDialogCallBack that records error messages in dialogs and a listener that
 * stores its arguments in answer. await runs the main looper so that the result posted to it is
 * delivered. The test expects the connect-fail code, no response, the subscribe flag passed back
 * in the params, and msg_1012 as the error message.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ResponseContent;
import com.evdatia.rinex.fo.client.ts.android.servlet.TradeSignalAsyncTask;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RegisterTradeSignalServiceHelperTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final List<String> dialogs = new ArrayList<String>();
	/**
	 * Set only by the listener as result, response and params, so null means no answer yet.
	 */
	private Object[] answer;

	@After
	public void tearDown() {
		// The property is global to the JVM, so the unreachable address is removed after the test.
		System.clearProperty("rinex.http.base");
	}

	@Test
	public void anUnreachableServiceGivesNoAnswerAndItsMessage() throws Exception {
		System.setProperty("rinex.http.base", "http://127.0.0.1:1");
		helper("C001").subscribe("AE01", listener(), true);
		await();
		// A failed connection gives the helper's internal connect-fail code instead of a service
		// return code.
		assertEquals(TradeSignalAsyncTask.INTERNAL_RTN_CODE_CONNECT_FAIL, answer[0]);
		assertNull(answer[1]);
		// The flag given to subscribe comes back as the first param, so the listener can tell
		// which call this was.
		assertEquals(Boolean.TRUE, ((Object[]) answer[2])[0]);
		assertEquals(context.getString(R.string.msg_1012), dialogs.get(0));
	}

	private RegisterTradeSignalServiceHelper helper(String clientCode) {
		return new RegisterTradeSignalServiceHelper(context, "GFG", clientCode, new RegisterTradeSignalServiceHelper.ShowDialogCallBack() {
			public void showLoading() {
			}

			public void hideLoading() {
			}

			public void showErrorMessageDialog(String message) {
				dialogs.add(message);
			}
		});
	}

	private RegisterTradeSignalServiceHelper.OnPostExecuteListener listener() {
		// Cleared before each call so that await waits for this call's answer and not an older
		// one.
		answer = null;
		return new RegisterTradeSignalServiceHelper.OnPostExecuteListener() {
			public void onPostExecute(String result, ResponseContent responseContent, Object[] params) {
				answer = new Object[] { result, responseContent, params };
			}
		};
	}

	private void await() throws InterruptedException {
		// Gives up after 200 rounds of 50 ms, about 10 seconds. Each round runs the main looper so
		// a posted result can reach the listener.
		for (int i = 0; i < 200 && answer == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}
}
