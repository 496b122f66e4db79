package com.evdatia.rinex.common.util;

import android.content.Context;

/**
 * Display names of rate codes: the string resource named "rate_code_" plus the rate code with
 * every character other than a letter or digit turned into "_"; the rate code itself when the
 * resources hold no such name.
 */
public class I18nUtils {

	public static String getRateCodei18n(Context context, String rateCode) {
		if (rateCode == null) {
			return null;
		}
		int resId = context.getResources().getIdentifier("rate_code_" + rateCode.replaceAll("[^A-Za-z0-9]", "_"),
				"string", context.getPackageName());
		return resId != 0 ? context.getString(resId) : rateCode;
	}
}
