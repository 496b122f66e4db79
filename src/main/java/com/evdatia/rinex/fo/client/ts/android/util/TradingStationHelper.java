package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.Context;
import android.view.View;

import com.evdatia.rinex.fo.client.ts.android.widget.DetailedRateDisplayPanel;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.common.constant.RtnCode;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * Display helpers the screens share: messages for return codes, buy/sell and profit/loss texts
 * and colours, and the no-record message of lists.
 */
public class TradingStationHelper {

	/** The string "rtn_" plus the server's return code; null when there is none. */
	public static Integer getErrorMessageResId(int returnCode) {
		try {
			return Integer.valueOf(R.string.class.getField("rtn_" + returnCode).getInt(null));
		} catch (NoSuchFieldException e) {
			return null;
		} catch (IllegalAccessException e) {
			return null;
		}
	}

	/** The message of the return code; the RTN_INVALID one with the code where the code has none. */
	public static String getErrorMessage(Context context, int returnCode) {
		Integer resId = getErrorMessageResId(returnCode);
		return resId != null ? context.getString(resId)
				: context.getString(getErrorMessageResId(RtnCode.RTN_INVALID)) + " (" + returnCode + ")";
	}

	/** "B" is buy, anything else sell. */
	public static String getBuySellText(Context context, String buySell) {
		return context.getString("B".equals(buySell) ? R.string.label_buy : R.string.label_sell);
	}

	public static int getBuySellTextColor(Context context, String buySell) {
		return context.getResources().getColor("B".equals(buySell) ? R.color.common_light_orange : R.color.common_purple);
	}

	public static int getProfitLossTextColor(Context context, BigDecimal profitLoss) {
		return context.getResources().getColor(
				profitLoss != null && profitLoss.signum() == -1 ? R.color.common_light_red : R.color.common_green);
	}

	public static void showNoRecordMessage(int size, View list, View noRecordMessage) {
		list.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
		noRecordMessage.setVisibility(size > 0 ? View.GONE : View.VISIBLE);
	}

	public static void initializeDetailedRateDisplayPanel(DetailedRateDisplayPanel panel, RateVo rateVo, boolean isShowHighLow) {
		panel.initialize(rateVo, isShowHighLow);
	}
}
