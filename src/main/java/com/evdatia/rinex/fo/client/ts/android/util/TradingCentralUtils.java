package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.Context;

import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.GetTradingSignalProviderResult;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingCentralSignalVo;
import com.evdatia.rinex.fo.client.ts.common.model.tradingcentral.TradingSignalProviderVo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The trading central screen's reading of the service: its language code, the provider mode
 * (one provider: "providerSingleMode", its category and name kept for the screen), and a
 * signal's time, rate code and preview.
 */
public class TradingCentralUtils {

	public static final String PROVIDER_SINGLE_MODE = "providerSingleMode";
	public static final String PROVIDER_MULTIPLE_MODE = "providerMultipleMode";

	/** Used on the UI thread only. */
	private static final SimpleDateFormat CRT_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static String tradingSignalProviderMode = PROVIDER_MULTIPLE_MODE;
	private static TradingSignalProviderVo singleProvider;

	/** "tc" for traditional Chinese, "sc" for simplified Chinese, else "en". */
	public static String getWebServiceLanguage(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		if (Locale.TRADITIONAL_CHINESE.equals(locale)) {
			return "tc";
		} else if (Locale.SIMPLIFIED_CHINESE.equals(locale)) {
			return "sc";
		}
		return "en";
	}

	/**
	 * A successful result with exactly one provider sets the single mode, with more the multiple
	 * mode; a missing or failed result leaves the mode as it was.
	 */
	public static void setTradingSignalProviderModeByResult(GetTradingSignalProviderResult result) {
		if (result == null || !"success".equals(result.getStatus()) || result.getSignalProviderList() == null) {
			return;
		}
		List<TradingSignalProviderVo> providers = result.getSignalProviderList();
		if (providers.size() == 1) {
			singleProvider = providers.get(0);
			tradingSignalProviderMode = PROVIDER_SINGLE_MODE;
		} else {
			singleProvider = null;
			tradingSignalProviderMode = PROVIDER_MULTIPLE_MODE;
		}
	}

	/** Back to the start values (log out), so that the next client's provider answer sets them. */
	public static void reset() {
		tradingSignalProviderMode = PROVIDER_MULTIPLE_MODE;
		singleProvider = null;
	}

	public static String getTradingSignalProviderMode() {
		return tradingSignalProviderMode;
	}

	public static int getTradingSignalProviderCategory() {
		return singleProvider.getCategory();
	}

	/** The single provider's name, shown on the navigation tab. */
	public static String getTradingSignalTabName() {
		return singleProvider.getName();
	}

	/** The signal's creation time; now when it cannot be read. */
	public static Date getCrtDate(TradingCentralSignalVo signalVo) {
		try {
			return CRT_DATE_FORMAT.parse(signalVo.getCrtDate());
		} catch (ParseException e) {
			return new Date();
		}
	}

	/** The symbol without its separator: "XAU/USD" gives "XAUUSD". */
	public static String getRateCode(TradingCentralSignalVo signalVo) {
		return signalVo.getSymbol().replace("/", "");
	}

	public static String getTradingCentralSignalPreviewContent(TradingCentralSignalVo signalVo) {
		String content = signalVo.getContent() == null ? "" : signalVo.getContent();
		int lineEnd = content.indexOf('\n');
		return lineEnd < 0 ? content : content.substring(0, lineEnd);
	}
}
