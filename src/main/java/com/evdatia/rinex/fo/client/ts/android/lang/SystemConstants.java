/*
 * Collects the Android app's static settings on top of the shared SystemConstants: feature
 * switches, resource ids, timeouts, service endpoints, history-file separators and per-brand
 * connection-profile lists, plus a nested CurrentSession holder. Most values are compile-time
 * finals, but several fields (BINARY_OPTION_AWARE, LOT_SCALE, the navigation scroll fields,
 * showRatesHistory, closeApp, currentTimeMillis and all of CurrentSession) are plain mutable
 * statics. Those act as process-wide shared state without synchronization, so a reader sees
 * whatever value was last written.
 */
package com.evdatia.rinex.fo.client.ts.android.lang;

import com.evdatia.rinex.fo.client.ts.android.model.extra.SimpleConnectionProfile;
import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;
import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * The superclass is written fully qualified because it has the same simple name as this class, so
 * it cannot be imported.
 */
public class SystemConstants extends com.evdatia.rinex.fo.client.ts.common.lang.SystemConstants {
	
	public static final String DEVICE_ANDROID = "Android";
	public static final String LANGUAGE_EN = "en";
	/**
	 * Locale codes use the underscore form, which is how java.util.Locale.toString renders a
	 * language plus country, e.g. "zh_CN".
	 */
	public static final String LANGUAGE_SC = "zh_CN";
	public static final String LANGUAGE_TC = "zh_TW";
	/**
	 * Measured in density-independent pixels, so a pixel width must be converted before comparing;
	 * at density 3.0 this threshold is 1080 px.
	 */
	public static final int MIN_SCREEN_WIDTH_IN_DP_TO_SHOW_SPREAD = 360; 
	
	
	/**
	 * Not final, unlike the neighbouring switches, so it can be changed at runtime.
	 */
	public static boolean BINARY_OPTION_AWARE = false;
	public static final boolean IS_ENABLE_COLLATERAL = false;
	
	/**
	 * In each three-entry profile array below, the backup-site profile sits at position 2, so
	 * reordering those arrays changes which profile this index selects.
	 */
	public static final int INDEX_OF_SERVER_BACKUP_SITE = 2; // Index of the backup site server
	public static final boolean ENABLE_MARGIN_IN = false;
	public static final boolean ENABLE_MARGIN_OUT = false;
	public static final boolean ENABLE_TRADING_CENTRAL = false;

	public static final boolean IS_ENABLE_TRADING_CENTRAL_VERSION_2 = true;
	
	public static final boolean IS_ENABLE_BINARY_OPTION_LANDSCAPE_TRADING_MODE = true;
	
	/**
	 * These are generated resource ids, not images or colours themselves.
	 */
	public static final int ERROR_FIELD_IMAGE = R.drawable.textbox_error;
	/**
	 * This is a colour resource id, not an ARGB value, so it must be resolved through Resources
	 * before it is used as a colour.
	 */
	public static final int NORMAL_FIELD_BG_COLOR = R.color.common_light_black_2;
	public static final int NORMAL_FIELD_IMAGE = R.drawable.textbox;
	
	public static final int LOT_DPS = 3;
	/**
	 * Mutable, unlike LOT_DPS above, so it can hold a different value at runtime.
	 */
	public static int LOT_SCALE = 2;
	
	/**
	 * Applied as a fraction of a size: for a 1080 px wide screen, 0.8 gives an 864 px dialog.
	 */
	public static double DIALOG_WIDTH_RATIO = 0.8;
	
	/**
	 * Starts at -1, which is not a valid position, so a reader can tell that nothing has been
	 * stored yet.
	 */
	public static int navigationBarScrollItem = -1;
	public static int navigationBarScrollX = 0;
	
	public static final int PROFIT_LOSS_UPDATED_INTERVAL_IN_MILLIS = 2 * 1000; // Two seconds
	
	public static boolean showRatesHistory = true;
	public static boolean closeApp = false;
	
	
	// Help and document URLs
	public static String GOOGLE_DOC = "https://docs.google.com/gview?embedded=true&url=";	
	/**
	 * The %s placeholder must be filled, e.g. through String.format, before the link is opened;
	 * the language constants above are the kind of value that fits it.
	 */
	public static String USER_MANUAL_URL_HBL 		    = "http://www.bullion.example/HBL/mobile-apps/ts-app/usermanual/%s/index.html";
	public static String TERMS_AND_CONDITIONS_URL_HBL 	= "http://www.bullion.example/HBL/mobile-apps/ts-app/clientagreement.pdf";

	/**
	 * Holds the same text as the private production Trading Central constant below, but it is not
	 * final.
	 */
	public static String WEB_SERVICE_TRADING_CENTRAL_URL = "https://enq.bullion.example/rbo-web-service/remoting/";

	public static boolean ENABLE_SERVER_BACKUP_SITE = true;
	public static final int RATE_SNAPSHOT_TIME_IN_MILLIS = 1000;
	
	
	private static final String AE_BROADCAST_WEB_SERVICE_LINK_PRD 				= "https://service-api.broker-group.example/rbo-hbl-ws-server2/AeBroadcastService";
	public static final String WEB_SERVICE_LIVE_ACCOUNT_REGISTRATION_ACH_URL_PRD = "";
	public static final String WEB_SERVICE_LIVE_ACCOUNT_REGISTRATION_ACH_URL_UAT = "http://uat2504.vendor.example:8080/live-acc-reg/remoting/RegBLApiService";
	private static final String WEB_SERVICE_TRADING_CENTRAL_URL_PRD = "https://enq.bullion.example/rbo-web-service/remoting/";
	public static final String WEB_SERVICE_TRADING_CENTRAL_URL_UAT = "http://uat2507.vendor.example:38080/rbo-web-service/remoting/";
	
    public static final String MARGIN_OUT_TARGET_URL_UAT_HNZM = "http://uat2506.vendor.example:38080/withdrawal-web/remoting/MarginOutService?platform=MT4";
    private static final String AE_BROADCAST_WEB_SERVICE_LINK_UAT = "http://203.0.113.7:38080/rbo-server-ws-server/AeBroadcastService";
    /**
     * Picks which environment's link callers receive; both candidates are private, so switching
     * environments means editing only this line.
     */
    public static final String AE_BROADCAST_WEB_SERVICE_LINK = AE_BROADCAST_WEB_SERVICE_LINK_PRD;
    /**
     * Currently resolves to the UAT registration endpoint.
     */
    public static final String WEB_SERVICE_LIVE_ACCOUNT_REGISTRATION_ACH_URL = WEB_SERVICE_LIVE_ACCOUNT_REGISTRATION_ACH_URL_UAT;

    
	public static final String DEMO_ACCOUNT_REGISTRATION_TARGET_URL_HBL = "ebi4+MhcDQ2pGegdeekZuKnJ2ag5OWkJGR3JCSkNu6kpCevJybjaqYkNuQkN2KmJeis7HbkJ";
    public static final String DEMO_ACCOUNT_REGISTRATION_VIMAGE_TARGET_URL_HBL = "ebi4+MhcDQ2pGegdeekZuKnJ2ag5OWkJGR3JCSkNu6kpCevJybjaqYkNyQkpKQkZDZhpKemJqR1ZyPg=";
    public static final String CONTACT_US_TARGET_URL_HBL 			    = "ebi4+MhcDQ2pGegdeekZuKnJ2ag5OWkJGR3JCSkNuakpCS3pycktqRnoqGnYaC152TkNqRnoqGnYaB14KTk=";
	public static final String DEMO_ACCOUNT_REGISTRATION_TARGET_URL_HNZ = "ebi4+FwNDdipiR0ZWHnpGbipyR3JCSkNuakpCS3pycm4LdipiS3Y2QkNuQkN2KmJeis7HbkJ";
	public static final String DEMO_ACCOUNT_REGISTRATION_VIMAGE_TARGET_URL_HNZ = "ebi4+FwNDdipiR0ZWHnpGbipyR3JCSkNuakpCS3pycm4LdipiS3Y2QkNyQkpKQkZDZhpKemJqR1ZyPg=";
	public static final String CONTACT_US_TARGET_URL_HNZ 			   = "ebi4+FwNDdipiR0ZWHnpGbipyR3JCSlcfPx8/A05aZipLenJyS2pGeioadhoLXkZWA2pGeioadhoHXgpOQ==";

	
	public static final String DEMO_ACCOUNT_REGISTRATION_TARGET_URL_HNZM 		 = "ebi4+FwNDdipiR0puLy5qSkJHRlYeekZuKnJHckJKVzMfPx8/A25qSkJLenJybgt2KmJLSm4eRlYDbkJDdipiXorOx25CQ==";
	public static final String DEMO_ACCOUNT_REGISTRATION_VIMAGE_TARGET_URL_HNZM = "ebi4+FwNDdipiR0puLy5qSkJHRlYeekZuKnJHckJKVzMfPx8/A25qSkJLenJybgt2KmJLSm4eRlYDckJKSkJGQ2YaSnpiakdWcj4";
	

	/**
	 * Together with the constants below, this gives four timeout tiers: default 30 s, medium 45 s,
	 * lengthy 60 s and extreme 90 s.
	 */
	public static final long MEDIUM_LONG_RUNNING_TASK_TIMEOUT_IN_MILLIS 	= 45000L;
	public static final long LENGTHY_LONG_RUNNING_TASK_TIMEOUT_IN_MILLIS 	= 60000L;
	public static final long DEFAULT_LONG_RUNNING_TASK_TIMEOUT_IN_MILLIS 	= 30000L;
	public static final long EXTREME_LONG_RUNNING_TASK_TIMEOUT_IN_MILLIS 	= 90000L;
	
	/**
	 * Zero is the "all" category; the specific categories start at 1.
	 */
	public static final short TRADING_CATEGORY_ALL    = 0;
	public static final short TRADING_CATEGORY_IMM    = 1;
	public static final short TRADING_CATEGORY_DOLLAR = 2;

	public static final String TRADE_HISTORY_FILE_NAME = "TradeSignalHistory.txt";
	/**
	 * These separators are multi-character strings. ",.#@!<>," contains '.', which is a regex
	 * wildcard, so splitting with String.split needs Pattern.quote to match it literally.
	 */
	public static final String TRADE_HISTORY_FILE_INTENT_META_DATA_KEY_VALUE_SEPAPATOR = "-=_<>,#";
	public static final String TRADE_HISTORY_FILE_INTENT_META_DATA_SEPAPATOR = ",.#@!<>,";
	public static final String TRADE_HISTORY_FILE_CONTENT_SEPARATOR = "<,>!@#";
	
	public static boolean enableTransactionType = false;
	
    /**
     * This is evaluated once, when the class loads, so it is not the current time unless code
     * reassigns it.
     */
    public static long currentTimeMillis = System.currentTimeMillis();

    /**
     * The system property is read once, during class initialization, and the suffix is appended to
     * whatever it returns.
     */
    public static final String LOG_PATH_HANTEC = System.getProperty("user.home") + "/HTS";
	public static final String LOG_PATH_DEFAULT = System.getProperty("user.home") + "/TradingStation";
    
	// Connection Profile (Server)
	public static final ConnectionProfile[] HBL_UAT_CONNECTION_PROFILES = new ConnectionProfile[] {
		SimpleConnectionProfile.HBL_TS_DEMO,
		SimpleConnectionProfile.HBL_TS_UAT,
		SimpleConnectionProfile.HBL_TS_DEV,
		SimpleConnectionProfile.HBL_TS_BACKUP_SITE,
		SimpleConnectionProfile.HBL_TS_PRD
	};		  
	
	/**
	 * Production lists put the production profile first; the demo and backup-site profiles follow.
	 */
	public static final ConnectionProfile[] HBL_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] {
		SimpleConnectionProfile.HBL_TS_PRD, 
		SimpleConnectionProfile.HBL_TS_DEMO,
		SimpleConnectionProfile.HBL_TS_BACKUP_SITE
	};
	
	/**
	 * This UAT list still begins with the production profile, then demo, UAT and backup site.
	 */
	public static final ConnectionProfile[] HNZ_UAT_CONNECTION_PROFILES  = new ConnectionProfile[] {
		SimpleConnectionProfile.HNZ_TS_PRD,
		SimpleConnectionProfile.HNZ_TS_DEMO,
		SimpleConnectionProfile.HNZ_TS_UAT,
		SimpleConnectionProfile.HNZ_TS_BACKUP_SITE
	};		  

	public static final ConnectionProfile[] HNZ_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
		SimpleConnectionProfile.HNZ_TS_PRD,
		SimpleConnectionProfile.HNZ_TS_DEMO,
		SimpleConnectionProfile.HNZ_TS_BACKUP_SITE
	};	
	
	public static final ConnectionProfile[] GFG_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
		SimpleConnectionProfile.GFG_TS_PRD, 
		SimpleConnectionProfile.GFG_TS_DEMO, 
		SimpleConnectionProfile.GFG_TS_BACKUP_SITE, 
	};	

	public static final ConnectionProfile[] IDS_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
		SimpleConnectionProfile.IDS_TS_PRD, 
		SimpleConnectionProfile.IDS_TS_DEMO, 
		SimpleConnectionProfile.IDS_TS_BACKUP_SITE, 
	};	

	public static final ConnectionProfile[] HYF_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
		SimpleConnectionProfile.HYF_TS_PRD,
		SimpleConnectionProfile.HYF_TS_DEMO,
		SimpleConnectionProfile.HYF_TS_BACKUP_SITE,
	};	
	
	public static final ConnectionProfile[] HYF_UAT_CONNECTION_PROFILES  = new ConnectionProfile[] { 
		SimpleConnectionProfile.HYF_TS_PRD,
		SimpleConnectionProfile.HNZ_TS_UAT, 
		SimpleConnectionProfile.HNZ_TS_BACKUP_SITE
	};	
	
	public static final ConnectionProfile[] HNZM_BO_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
			SimpleConnectionProfile.HNZM_BO_PRD,
			SimpleConnectionProfile.HNZM_BO_DEMO, 
			SimpleConnectionProfile.HNZM_BO_BACKUP_SITE
		};	
	
	/**
	 * Holds five profiles, with two production and two demo entries ahead of the backup site, so
	 * the backup site is last rather than at position 2.
	 */
	public static final ConnectionProfile[] BL_BO_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
			SimpleConnectionProfile.BL_BO_PRD,
			SimpleConnectionProfile.BL_BO_PRD2,
			SimpleConnectionProfile.BL_BO_DEMO,
			SimpleConnectionProfile.BL_BO_DEMO2, 
			SimpleConnectionProfile.BL_BO_BACKUP_SITE
		};	

	public static final ConnectionProfile[] JBIL_BO_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
			SimpleConnectionProfile.JBIL_BO_PRD,
			SimpleConnectionProfile.JBIL_BO_DEMO, 
			SimpleConnectionProfile.JBIL_BO_BACKUP_SITE
		};	
	
	public static final ConnectionProfile[] EVDATIA_BO_PRD_CONNECTION_PROFILES  = new ConnectionProfile[] { 
			SimpleConnectionProfile.EVDATIA_BO_PRD,
			SimpleConnectionProfile.EVDATIA_BO_DEMO, 
			SimpleConnectionProfile.EVDATIA_BO_BACKUP_SITE
		};	
	
	/**
	 * All fields are static, so the process holds exactly one current session; until assigned, the
	 * reference fields are null and port is 0.
	 */
	public static final class CurrentSession {
		
		public static ConnectionProfile connectionProfile;
		public static String userType;
		public static String coCode;
		public static String host;
		public static int port;
		
		/**
		 * Returns false when no profile has been set yet; otherwise it defers to the profile's own
		 * answer.
		 */
		public static boolean isOpenRealAccountAvailable (){
			return connectionProfile != null ?
				connectionProfile.isOpenRealAccountAvailable() : false;
		}
	}
}
