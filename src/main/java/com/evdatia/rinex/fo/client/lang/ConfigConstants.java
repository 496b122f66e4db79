package com.evdatia.rinex.fo.client.lang;

/**
 * Compile-time switches. The final boolean and String constants here are inlined into the classes
 * that read them, so changing one needs those classes recompiled.
 */
public class ConfigConstants {
	
	/**
	 * AE Team shows customer followed by indirect client nature
	 **/
	public static final boolean AE_TEAM_IS_SHOW_INDIRECT_CLIENT = true;
	
	/**
	 * TS must set this to true to load PUSH history from server
	 **/
	public static final boolean TS_APP_IS_LOAD_PUSH_HISTORY_FROM_SERVER = true;
	
	/**
	 * This an option to allow enabling editing/selecting of maturity date on Submit Flow To Field Screen
	 **/
	public static final boolean IB_APP_IS_TO_FIELD_ENABLE_EDITING = false;
	
	/**
	 * This an option to allow enabling/disabling Universal Navigation Bar-2b
	 **/
	public static final boolean IS_ENABLE_NAVIGATION_BAR_2B = true;
	
	
	/**
	 * Default Message History Days on Message History Screen
	 **/
	public static final String TSS_MESSAGE_HISTORY_DAYS = "90";  
	
	
	
	/**
	 * DEFAULT LOT INCREMENT STEP value after adjusting premium
	 * **/
	public static String DEFAULT_LOT_INCREMENT_STEP = "0.50";
	
	/**
	 * IB app is to enable animation on click
	 * **/
	public static final boolean ANALYSIS_PAGE_ANIMATE_ON_CLICK = true;
	
	/**
	 * Performance-page counterpart of ANALYSIS_PAGE_ANIMATE_ON_CLICK.
	 */
	public static final boolean PERFORMACE_PAGE_ANIMATE_ON_CLICK = true;
	
	/**
	 * IB counterpart of TS_APP_IS_LOAD_PUSH_HISTORY_FROM_SERVER.
	 */
	public static final boolean IB_APP_IS_LOAD_PUSH_HISTORY_FROM_SERVER = true;
	
	public static final boolean ANALYSIS_PAGE_ALLOW_SINGLETAP = true;
	
	public static final boolean PERFORMACE_PAGE_ALLOW_SINGLETAP = true;
	
	
	/**
	 * IB/TS app is to apply color pool to trend line, rather than using price level/strike
	 * */
	public static final boolean IS_ENABLE_TREND_LINE_COLOR_POOL = false;
}
