/*
 * Answers the base configuration manager's questions with fixed values for this build: which
 * connection profiles exist, which indexes mark the demo and backup profiles, which activity acts
 * as the login screen, and how to find the app in the store or for download. None of the answers
 * depend on runtime state.
 */
package com.evdatia.rinex.fo.client.ts.gdf.preference;

import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.android.preference.GfgTsApplicationConfigurationManager;
import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;
import com.evdatia.rinex.fo.client.ts.gdf.activity.GfgAwareLoginActivity;

public class MyApplicationConfigurationManager extends GfgTsApplicationConfigurationManager {
    @Override
    public int getDemoConnectionProfileIndex() {
        // Fixed at 1 no matter which connection profiles are configured.
        return 1;
    }
    
    @Override
    public int getBackupSiteConnectionProfileIndex() {
        return SystemConstants.INDEX_OF_SERVER_BACKUP_SITE;
    }

	@Override
	public ConnectionProfile[] getConnectionProfiles() {
		return SystemConstants.GFG_PRD_CONNECTION_PROFILES;
	}

	@Override
	public Class<?> getTradingStationLoginActivity() {
		// Gives the login screen subclass that hides the demo registration and Japanese options.
		return GfgAwareLoginActivity.class;
	}
	
	@Override
	public String getAppIdAtPlayStore() {
		return "com.evdatia.rinex.fo.client.ts.gfg.prd";
	}
	
	@Override
    public String getAppApkDownloadUrl(String coCode, String lang) {
	    // Both the company code and the language are ignored; every caller gets the same page.
	    return "http://www.broker.example/index.php/en/account-services-eng/software-download-area-eng";
	}
}
