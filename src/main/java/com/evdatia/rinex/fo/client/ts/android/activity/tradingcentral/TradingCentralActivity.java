/*
 * Backs the four trading central queries with one generic call. That call posts form fields to the
 * service URL of the given action and maps the JSON reply onto the result class. Each query only
 * names its action and its field pairs. Timeouts reach the caller as exceptions, while any other
 * failure to reach the service is logged and turns into a null result.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.tradingcentral;

import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.android.servlet.ServletBase;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingCentralHistoryResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingCentralSignalStatusResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingSignalProviderResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetUpdateTradingSignalStatusResult;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * The trading central screen: each call posts its fields to the service's action and reads the
 * JSON answer; a timeout is thrown, a service that cannot be reached gives no result.
 */
public class TradingCentralActivity extends AbstractTradingCentralActivity {

	/**
	 * One mapper is kept and reused for every call.
	 */
	private final ObjectMapper objectMapper = new ObjectMapper();

	@Override
	protected GetUpdateTradingSignalStatusResult updateTradingSignalStatus(String userCode, String checkString) throws IOException {
		// Posts two pairs: client with the user code, and enablePut with checkString.
		return call("UpdateTradingCentralSignalStatus", GetUpdateTradingSignalStatusResult.class, "client", userCode, "enablePut", checkString);
	}

	@Override
	protected GetTradingCentralSignalStatusResult getTradingCentralSignalStatus(String userCode) throws IOException {
		return call("GetTradingCentralSignalStatus", GetTradingCentralSignalStatusResult.class, "client", userCode);
	}

	@Override
	protected GetTradingCentralHistoryResult getTradingCentralHistory(int category, String language, String startDate, String endDate)
			throws IOException {
		// The category is sent as its decimal text.
		return call("GetTradingCentralHistory", GetTradingCentralHistoryResult.class, "category", String.valueOf(category),
				"language", language, "startDate", startDate, "endDate", endDate);
	}

	@Override
	protected GetTradingSignalProviderResult getTradingSignalProvider(String client, String language) throws IOException {
		return call("GetTradingSignalProvider", GetTradingSignalProviderResult.class, "client", client, "language", language);
	}

	private <T> T call(final String action, Class<T> resultClass, String... fields) throws IOException {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// fields alternate name and value, so they must come in pairs. An odd count ends in
		// ArrayIndexOutOfBoundsException when the last name looks for its value.
		for (int i = 0; i < fields.length; i += 2) {
			nameValuePairs.add(new BasicNameValuePair(fields[i], fields[i + 1]));
		}
		String result;
		try {
			// A new ServletBase is built for each call, and its location is the trading central
			// base URL with the action name appended.
			result = new ServletBase() {
				@Override
				protected String getServiceLocation() {
					return com.evdatia.rinex.fo.client.ts.common.lang.SystemConstants.getHttpServiceAddress(
							SystemConstants.WEB_SERVICE_TRADING_CENTRAL_URL + action);
				}
			}.postRequestToServer(nameValuePairs);
		} catch (InterruptedIOException e) {
			// InterruptedIOException is itself an IOException, so its catch has to come first.
			// Rethrowing it lets a timeout reach the caller instead of becoming null.
			throw e;
		} catch (IOException e) {
			// Unreachable: no result, which the screen reports like a "not success" answer.
			logger.error(e.getMessage(), e);
			return null;
		}
		// Malformed or mismatched JSON throws here, since Jackson's parse and mapping exceptions
		// are IOExceptions. Unlike an unreachable service, it is not turned into null.
		return objectMapper.readValue(result, resultClass);
	}
}
