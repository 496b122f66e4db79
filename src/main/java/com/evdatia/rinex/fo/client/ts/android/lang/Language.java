package com.evdatia.rinex.fo.client.ts.android.lang;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * The languages the login screen offers and the locale each one sets.
 */
public class Language {

	public static final String EN_US = "en_US";
	public static final String ZH_TW = "zh_TW";
	public static final String ZH_CN = "zh_CN";
	public static final String JA_JP = "ja_JP";

	public static Locale getLocale(String language) {
		String[] parts = language.split("_");
		return new Locale(parts[0], parts[1]);
	}

	/**
	 * Makes the language the default locale and the locale of the application's resources.
	 */
	@SuppressWarnings("deprecation")
	public static void setLanguage(Context context, String language) {
		Locale locale = getLocale(language);
		Locale.setDefault(locale);
		Context appContext = context.getApplicationContext();
		Configuration config = new Configuration(appContext.getResources().getConfiguration());
		config.locale = locale;
		appContext.getResources().updateConfiguration(config, appContext.getResources().getDisplayMetrics());
		if (appContext != context) {
			context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
		}
	}
}
