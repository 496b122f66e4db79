package com.evdatia.rinex.fo.client.ts.android.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TradeSignalWebServiceUtilTest {

	@Test
	public void templatesNameTheSideAndLeaveOutMissingCloseLevels() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Sell XAGUSD at the market rate 16.20",
				TradeSignalWebServiceUtil.buildAddTradeTemplateMessage(context, "XAGUSD", "16.20", "S"));
		assertEquals("Buy XAUUSD at 1185.00 (market rate 1190.50), take profit 1200.00",
				TradeSignalWebServiceUtil.buildAddOrderTemplateMessage(context, "XAUUSD", "1190.50", "1185.00", "B", null, "1200.00"));
		assertEquals("Buy XAUUSD at 1185.00 (market rate 1190.50), stop loss 1180.00",
				TradeSignalWebServiceUtil.buildAddOrderTemplateMessage(context, "XAUUSD", "1190.50", "1185.00", "B", "1180.00", ""));
	}
}
