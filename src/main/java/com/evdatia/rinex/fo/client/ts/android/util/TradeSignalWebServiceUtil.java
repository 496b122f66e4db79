package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.Context;

import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * The displayed text of a trade signal ("IB-TSS-T") or an order signal ("IB-TSS-O", "IB-TSS-TO")
 * built from its params.
 */
public class TradeSignalWebServiceUtil {

	/** For example "Buy XAUUSD at the market rate 1190.50". */
	public static String buildAddTradeTemplateMessage(Context context, String symbol, String currentRate, String buySell) {
		return context.getString(R.string.trade_signal_template_trade, getBuySellLabel(context, buySell), symbol, currentRate);
	}

	/**
	 * For example "Buy XAUUSD at 1185.00 (market rate 1190.50), stop loss 1180.00, take profit
	 * 1200.00"; a close level that is missing or empty is left out.
	 */
	public static String buildAddOrderTemplateMessage(Context context, String symbol, String currentRate, String suggestedPrice,
			String buySell, String closeStop, String closeLimit) {
		StringBuilder message = new StringBuilder(context.getString(R.string.trade_signal_template_order,
				getBuySellLabel(context, buySell), symbol, suggestedPrice, currentRate));
		if (closeStop != null && closeStop.length() > 0) {
			message.append(context.getString(R.string.trade_signal_template_close_stop, closeStop));
		}
		if (closeLimit != null && closeLimit.length() > 0) {
			message.append(context.getString(R.string.trade_signal_template_close_limit, closeLimit));
		}
		return message.toString();
	}

	private static String getBuySellLabel(Context context, String buySell) {
		return context.getString("S".equals(buySell) ? R.string.label_sell : R.string.label_buy);
	}
}
