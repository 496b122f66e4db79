package com.evdatia.rinex.fo.client.ts.android.preference;

import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;

/**
 * What a broker build of the app configures: its trading servers, its login screen, its theme
 * and its store entry. One instance is bound by the build's module.
 */
public abstract class ApplicationConfigurationManager {

	/** The company the build's users belong to; the login names it. */
	public abstract String getCoCode();

	/** The servers the login screen offers, in the order shown. */
	public abstract ConnectionProfile[] getConnectionProfiles();

	/** Index in getConnectionProfiles of the demo server. */
	public abstract int getDemoConnectionProfileIndex();

	/** Index in getConnectionProfiles of the backup site. */
	public abstract int getBackupSiteConnectionProfileIndex();

	/** The login screen of the build; log out returns to it. */
	public abstract Class<?> getTradingStationLoginActivity();

	/** Colour (ARGB) the build's chart and highlights are drawn in. */
	public abstract int getThemeColor();

	public abstract String getAppIdAtPlayStore();

	public abstract String getAppApkDownloadUrl(String coCode, String lang);
}
