package com.evdatia.rinex.fo.client.ts.gdf.activity;

import android.view.View;

import com.evdatia.rinex.fo.client.ts.android.activity.LoginActivity;
import com.evdatia.rinex.fo.client.ts.gfg.prd.R;

/**
 * Login screen that registers no extra services at login and, after the base widgets are set up,
 * hides a separator, the demo account registration button and the Japanese language option.
 */
public class GfgAwareLoginActivity extends LoginActivity {
	/**
	 * Empty override: nothing beyond the base login is registered for the given company and
	 * account codes.
	 */
	@Override
	protected void registerAdditionalServices(String coCode, String accountCode) {
	}

	@Override
	protected void initializeWidgets() {
		// Runs first so the base setup is done before these views are looked up and hidden.
		super.initializeWidgets();

		// hide separator
		findViewById(R.id.imgSeparator3).setVisibility(View.INVISIBLE);

		// hide demo account registration button
		findViewById(R.id.lyDemoAccRegistrationBtn).setVisibility(View.INVISIBLE);

		// hide japanese language
		findViewById(R.id.rbJapanese).setVisibility(View.INVISIBLE);
	}
}
