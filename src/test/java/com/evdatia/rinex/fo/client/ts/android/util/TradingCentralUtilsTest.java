/*
 * Plain JUnit checks of TradingCentralUtils using Jackson-parsed results. One test checks that the
 * static provider mode follows a successful provider list and is left unchanged by a failed or
 * null result. The other checks how a signal's time, rate code and preview text are derived. The
 * mode is static, so each step of the first test depends on the one before it.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import static org.junit.Assert.assertEquals;

import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingSignalProviderResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingCentralSignalVo;

import java.text.SimpleDateFormat;

import org.codehaus.jackson.map.ObjectMapper;
import org.junit.Test;

public class TradingCentralUtilsTest {

	private final ObjectMapper mapper = new ObjectMapper();

	@Test
	public void oneProviderSetsTheSingleModeAndAFailedResultKeepsTheMode() throws Exception {
		// One provider gives the single mode and takes its category and its name as the tab name.
		TradingCentralUtils.setTradingSignalProviderModeByResult(providers("success", "{\"category\":3,\"name\":\"Gold Desk\"}"));
		assertEquals("providerSingleMode", TradingCentralUtils.getTradingSignalProviderMode());
		assertEquals(3, TradingCentralUtils.getTradingSignalProviderCategory());
		assertEquals("Gold Desk", TradingCentralUtils.getTradingSignalTabName());

		// A failed status and a null result must both leave the single mode in place.
		TradingCentralUtils.setTradingSignalProviderModeByResult(providers("fail", ""));
		TradingCentralUtils.setTradingSignalProviderModeByResult(null);
		assertEquals("providerSingleMode", TradingCentralUtils.getTradingSignalProviderMode());

		// Two providers switch the mode to multiple.
		TradingCentralUtils.setTradingSignalProviderModeByResult(providers("success",
				"{\"category\":1,\"name\":\"A\"},{\"category\":2,\"name\":\"B\"}"));
		assertEquals("providerMultipleMode", TradingCentralUtils.getTradingSignalProviderMode());
	}

	@Test
	public void signalGivesItsTimeRateCodeAndFirstLine() throws Exception {
		TradingCentralSignalVo signal = mapper.readValue("{\"crtDate\":\"2026-12-15 09:30:00\",\"symbol\":\"XAU/USD\","
				+ "\"title\":\"Gold\",\"content\":\"Our preference: long.\\nAlternative: short.\"}", TradingCentralSignalVo.class);
		// crtDate is parsed from "yyyy-MM-dd HH:mm:ss" into a Date.
		assertEquals("2026/12/15 09:30", new SimpleDateFormat("yyyy/MM/dd HH:mm").format(TradingCentralUtils.getCrtDate(signal)));
		// The rate code is the symbol without its slash, so "XAU/USD" becomes "XAUUSD".
		assertEquals("XAUUSD", TradingCentralUtils.getRateCode(signal));
		// The preview is the content up to its first newline.
		assertEquals("Our preference: long.", TradingCentralUtils.getTradingCentralSignalPreviewContent(signal));
	}

	private GetTradingSignalProviderResult providers(String status, String providers) throws Exception {
		// Wraps the given provider objects in a result with the given status.
		return mapper.readValue("{\"status\":\"" + status + "\",\"signalProviderList\":[" + providers + "]}",
				GetTradingSignalProviderResult.class);
	}
}
