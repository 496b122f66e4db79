package com.evdatia.rinex.fo.client.ts.android.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdatia.rinex.android.application.RinexApplication;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;

/**
 * The user's settings on this device, kept per company and user of the session.
 */
public class SharedPreferenceManager {

	private static final String PREFERENCES_NAME = "TradingStationPreferences";

	private static final String KEY_ACCOUNT_BALANCE_BAR_ALWAYS_ON = "accountBalanceBarAlwaysOn";
	private static final String KEY_BINARY_OPTION_DURATION = "binaryOptionDuration";
	private static final String KEY_BINARY_OPTION_PREMIUM = "binaryOptionPremium";
	private static final String KEY_LOGIN_USER_CODE = "loginUserCode";
	private static final String KEY_LOGIN_PASSWORD = "loginPassword";
	private static final String KEY_LOGIN_SERVER = "loginServer";

	private static SharedPreferences getPreferences() {
		return RinexApplication.getAppContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	private static String key(SecurityContext securityContext, String name) {
		return securityContext.getCoCode() + "." + securityContext.getUserCode() + "." + name;
	}

	/**
	 * Whether the screens that have the account balance bar show it; on until the user turns it
	 * off.
	 */
	public static boolean isAccountBalanceBarAlwaysOn(SecurityContext securityContext) {
		return getPreferences().getBoolean(key(securityContext, KEY_ACCOUNT_BALANCE_BAR_ALWAYS_ON), true);
	}

	public static void saveAccountBalanceBarAlwaysOn(SecurityContext securityContext, boolean alwaysOn) {
		getPreferences().edit().putBoolean(key(securityContext, KEY_ACCOUNT_BALANCE_BAR_ALWAYS_ON), alwaysOn).commit();
	}

	/** The binary option durations last chosen, as one text; empty when none was saved. */
	public static String getBinaryOptionDuration(SecurityContext securityContext) {
		return getPreferences().getString(key(securityContext, KEY_BINARY_OPTION_DURATION), "");
	}

	public static void saveBinaryOptionDuration(SecurityContext securityContext, String duration) {
		getPreferences().edit().putString(key(securityContext, KEY_BINARY_OPTION_DURATION), duration).commit();
	}

	/** The binary option premiums last entered, as one text; empty when none was saved. */
	public static String getBinaryOptionPremium(SecurityContext securityContext) {
		return getPreferences().getString(key(securityContext, KEY_BINARY_OPTION_PREMIUM), "");
	}

	public static void saveBinaryOptionPremium(SecurityContext securityContext, String premium) {
		getPreferences().edit().putString(key(securityContext, KEY_BINARY_OPTION_PREMIUM), premium).commit();
	}

	/**
	 * The login details saved with a demo account (and the index of its server), which the login
	 * screen fills in; empty (and the first server) when none were saved.
	 */
	public static String getLoginUserCode() {
		return getPreferences().getString(KEY_LOGIN_USER_CODE, "");
	}

	public static String getLoginPassword() {
		return getPreferences().getString(KEY_LOGIN_PASSWORD, "");
	}

	public static int getLoginServer() {
		return getPreferences().getInt(KEY_LOGIN_SERVER, 0);
	}

	public static void saveLoginInfo(String userCode, String password, int server) {
		getPreferences().edit().putString(KEY_LOGIN_USER_CODE, userCode).putString(KEY_LOGIN_PASSWORD, password)
				.putInt(KEY_LOGIN_SERVER, server).commit();
	}
}
