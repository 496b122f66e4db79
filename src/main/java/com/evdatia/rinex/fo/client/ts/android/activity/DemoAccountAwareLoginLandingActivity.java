package com.evdatia.rinex.fo.client.ts.android.activity;

import com.evdatia.rinex.fo.client.ts.android.lang.IntentExtraConstants;
import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;

/**
 * The login screen reached after a demo account registration: the demo server is chosen, the new
 * account's user code and password are filled in (and saved for the login screen when asked), and
 * it logs in with them.
 */
public class DemoAccountAwareLoginLandingActivity extends LoginActivity {

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();

		spServer.setSelection(applicationConfigurationManager.getDemoConnectionProfileIndex());
		etUserCode.setText(IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_USER_CODE);
		etPassword.setText(IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_PASSWORD);
		if (IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_IS_LOGIN_INFO_SAVED) {
			SharedPreferenceManager.saveLoginInfo(IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_USER_CODE,
					IntentExtraConstants.INTENT_EXTRA_NAME_DEMO_ACCOUNT_PASSWORD, spServer.getSelectedItemPosition());
		}
		login();
	}
}
