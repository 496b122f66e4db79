package com.evdatia.rinex.fo.client.ts.android.util;

import android.content.res.Configuration;
import android.view.View;

import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.android.widget.AccountBalanceBar;
import com.evdatia.rinex.fo.client.ts.android.widget.ChartContainer;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;

public class TradingStationUtils {

	/**
	 * In landscape the chart fills the screen and the account balance bar is hidden; in portrait
	 * the chart takes its place in the layout back and the bar shows as the user's "always on"
	 * setting says.
	 */
	public static void setIsChartFullScreen(ChartContainer chartContainer, AccountBalanceBar accountBalanceBar,
			Configuration configuration, SecurityContext securityContext) {
		boolean isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE;
		chartContainer.setFullScreen(isLandscape);
		if (accountBalanceBar != null) {
			accountBalanceBar.setVisibility(!isLandscape && SharedPreferenceManager.isAccountBalanceBarAlwaysOn(securityContext)
					? View.VISIBLE : View.GONE);
		}
	}
}
