package com.evdatia.rinex.fo.client.ts.android.lang;

/**
 * Login details that a demo account registration hands to the login screen it opens.
 */
public class IntentExtraConstants {

	public static String INTENT_EXTRA_NAME_DEMO_ACCOUNT_USER_CODE;
	public static String INTENT_EXTRA_NAME_DEMO_ACCOUNT_PASSWORD;
	public static boolean INTENT_EXTRA_NAME_DEMO_ACCOUNT_IS_LOGIN_INFO_SAVED;
}
