/*
 * Gathers chart-wide settings as static members: feature flags, URL strings, bid/ask mode codes,
 * enums for chart, drawing and tool modes, time zones, separators, per-symbol rate scales, and
 * nested groups of drawing sizes, data limits and color resource ids. Most are compile-time final
 * values. RATE_SCALE_HASH_MAP, URL, CHART_DISPLAY_TIME_ZONE and CHART_RATE_UPDATE_TIME_ZONE are
 * mutable statics set during class initialization. Classes such as ChartPeriod read
 * CHART_DISPLAY_TIME_ZONE in their own static initializers, so a later change only reaches code
 * that reads the field afterwards. Members inherited from TempChartConstants are also reachable
 * through this class.
 */
package com.evdatia.rinex.android.chart.lang;

import com.evdatia.rinex.chart.android.R;
import com.evdatia.rinex.fo.client.ts.android.log.security.SimpleToolkit;
import com.evdatia.rinex.fo.clientapi.msg.web.DecryptorC;

import java.util.HashMap;
import java.util.TimeZone;

/**
 * Establish constant values
 */
public class ChartConstants extends TempChartConstants {

	/* OTHERS */
	public static final boolean IS_ENABLE_BINARY_OPTION = false;

	public static final String BLCL_BINARY_OPTION_URL = "";
	
	public static final String HBL_URL = "";
	
	public static final String HNZ_URL = "";
	
	public static final String HNZM_BINARY_OPTION_URL = "";
	
	public static final String HNZM_BINARY_OPTION_URL_CHART01 = "";
	
	public static final String GFG_URL = "";

    public static final int MIN_SCREEN_WIDTH_IN_DP_HIGH_RESOULTIOn = 360;

    public static final int INDICATE_LINE_CLICK_PADDING = 20;
	public static final boolean ENABLE_DEBUG_TOAST_AND_LOGGING = false;

	public static final boolean ENABLE_LOADING_TIME_LOGGING = false;

	/* CHART SYSTEM SETTING */
	public enum ChartMode {
		LINE, CANDLE, OCHL
	}

	/**
	 * The numbering lines up with bit values BID 1, ASK 2 and MID_RATE 4, so each combined code
	 * equals the OR of its parts: BID_ASK 3 = 1|2, BID_MID_RATE 5 = 1|4, ASK_MID_RATE 6 = 2|4, and
	 * BID_ASK_MID_RATE 7 = 1|2|4.
	 */
	public static final int CHART_BID_ASK_MODE_BID = 1;
	public static final int CHART_BID_ASK_MODE_ASK = 2;
	public static final int CHART_BID_ASK_MODE_BID_ASK = 3;
	public static final int CHART_BID_ASK_MODE_MID_RATE = 4;
	public static final int CHART_BID_ASK_MODE_BID_MID_RATE = 5;
	public static final int CHART_BID_ASK_MODE_ASK_MID_RATE = 6;
	public static final int CHART_BID_ASK_MODE_BID_ASK_MID_RATE = 7;

	/**
	 * Holds only the three single rates; the combined selections exist only as the int codes
	 * above.
	 */
	public enum BidAskMode {
		BID, ASK, MID_RATE
	}

	public enum DrawingMode {
		NONE, EDITING_TREND_LINE
	}

	public enum ChartTool {
		NONE, CROSSHAIR
	}

	/**
	 * Auckland uses a region ID, so it follows that zone's daylight-saving rules, while the
	 * GMT+hh:mm IDs are fixed offsets that never shift. TimeZone.getTimeZone returns GMT for an ID
	 * it cannot parse.
	 */
	public static final TimeZone CHART_DISPLAY_TIME_ZONE_NZ = TimeZone.getTimeZone("Pacific/Auckland");
	public static final TimeZone CHART_DISPLAY_TIME_ZONE_HK = TimeZone.getTimeZone("GMT+08:00");
	public static final TimeZone CHART_DISPLAY_TIME_ZONE_JP = TimeZone.getTimeZone("GMT+09:00");
	public static final TimeZone CHART_DISPLAY_TIME_ZONE_GMT02 = TimeZone.getTimeZone("GMT+02:00");

	/**
	 * Top-level settings in a setting string are split on a comma, and sub-entries named SUB_TA on
	 * a semicolon.
	 */
	public static final String SETTING_STRING_SEPERATOR = ",";
	public static final String SETTING_STRING_SUB_TA_SEPERATOR = ";";	

	public static final String TREND_LINE_STRING_SEPERATOR = "";
	public static final String TREND_LINE_SETTING_STRING_SEPERATOR = "";

	public static final String DECRYPT_PASSWORD = "";

	//SCALE CONFIG
	public static HashMap<String, Integer> RATE_SCALE_HASH_MAP = new HashMap<String, Integer>();
	static {
		RATE_SCALE_HASH_MAP.put("", 2);
		RATE_SCALE_HASH_MAP.put("XAGUSD", 3);

		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);

		RATE_SCALE_HASH_MAP.put("", 2);

		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 2);
		RATE_SCALE_HASH_MAP.put("", 2);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 2);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 2);
		RATE_SCALE_HASH_MAP.put("", 2);
		RATE_SCALE_HASH_MAP.put("", 3);
		RATE_SCALE_HASH_MAP.put("", 3);
	}

	public static String URL;
	static {
		// Falls back to an empty URL when decryption fails
		try {
			// Only SecurityToolkitException is caught, so any other exception thrown by d1 escapes
			// the static initializer and fails class loading with ExceptionInInitializerError.
			URL = DecryptorC.d1("", "");
		} catch (SimpleToolkit.SecurityToolkitException e) {
			URL = "";
		}
	}
	
	/**
	 * Defaults to the fixed GMT+08:00 zone and can be reassigned, but formatters already built
	 * from it keep the zone they were given.
	 */
	public static TimeZone CHART_DISPLAY_TIME_ZONE = CHART_DISPLAY_TIME_ZONE_HK;
	public static TimeZone CHART_RATE_UPDATE_TIME_ZONE = TimeZone.getTimeZone("GMT+08:00");

	/**
	 * Radio-button view ids from R.id. The default period resolves to the M1 button, not the H1
	 * alternative declared next to it.
	 */
	public static final int DEFAULT_CHART_PERIOD_RESID_NORMAL = R.id.rbChartPeriodM1;
	public static final int YEE_GOR_DEFAULT_CHART_PERIOD_RESID = R.id.rbChartPeriodH1;
	public static final int DEFAULT_CHART_PERIOD_RESID = DEFAULT_CHART_PERIOD_RESID_NORMAL;

	public static class DrawingConstants {
		public static final boolean IS_DRAW_CURRENT_RATE = true;
		public static final boolean IS_DRAW_LINE_MODE_SHADOW = true;

		public static final int LEGEND_PADDING = 5;
		/**
		 * Dividing by 2.0 forces floating-point division and gives 0.5f; the integer expression
		 * 1/2 would give 0.
		 */
		public static final float LEGEND_BORDER_WIDTH = (float) (1 / 2.0);
		public static final int LEGEND_LINE_WIDTH = 30;
		public static final int LEGEND_BOTTOM_MARGIN = 10;
		public static final int LEGEND_TEXT_SIZE = 10;

		public static final int CHART_RIGHT_MARGIN = 10;
		public static final int CHART_LEFT_MARGIN = 10;
		public static final int CHART_TOP_MARGIN = 10;
		public static final int CHART_BOTTOM_MARGIN = 10;

		public static final int LABEL_LEFT_MARGIN = 10;
		public static final int LABEL_TOP_MARGIN = 10;
		public static final int LABEL_TEXT_SIZE = 20;

		public static final int LABEL_TEXT_SIZE_HIGH_RESOLUTION = 25;
		public static final int LABEL_TEXT_SIZE_LOW_RESOLUTION = 20;
		
		public static final int CURRENT_LABEL_TEXT_SIZE_HIGH_RESOLUTION = 30;
		public static final int CURRENT_LABEL_TEXT_SIZE_LOW_RESOLUTION = 25;
		
		public static final float DOTTED_AXIS_LINE_STOKE_THICKNESS = (float) (1 / 2.0);

		/**
		 * A percentage, so 10 means a tenth of the range, unlike RATE_MARGIN_LEFT_RIGHT, which is
		 * a plain count.
		 */
		public static final int RATE_MARGIN_TOP_BOTTOM_PERCENT = 10;
		public static final int RATE_MARGIN_LEFT_RIGHT = 2;
		
		/**
		 * Data points drawn per grid cell. The normal default is 10 and the concentrated variant
		 * is 75, with a floor of 2 per cell and 2 per screen.
		 */
		public static final int DEFAULT_DATA_IN_EACH_GRID_NORMAL = 10;
		public static final int GRID_WIDTH = 50;
		public static final int GRID_HEIGHT = 50;
		public static final int DEFAULT_DATA_IN_EACH_GRID = 10;		
		public static final int DEFAULT_DATA_IN_EACH_GRID_CONCENTRATED = 75;

		public static final int MIN_NUMBER_OF_DATA_IN_EACH_GRID = 2;
		public static final int YEE_GOR_DEFAULT_DATA_IN_EACH_GRID = 75;
		public static final int MIN_NUMBER_OF_DATA_IN_SCREEN = 2;

		public static final int INDICATE_LINE_STOKE_THICKNESS = 2;
		public static final int INDICATE_LINE_RECT_WIDTH = 40;
		public static final int INDICATE_LINE_RECT_HEIGHT = 15;
		public static final int INDICATE_LINE_LABEL_TEXT_SIZE = 12;
		public static final int INDICATE_LINE_LABEL_BOTTOM_MARGIN = 5;

		public static final int CROSS_TOOL_TEXT_TOP_MARGIN = 20;
		public static final int CROSS_TOOL_TEXT_LEFT_MARGIN = 10;
		public static final int RATE_LABEL_TOP_BOTTOM_MARGIN = 5;

		public static final int CROSS_TOOL_ATTRACT_RATE_DISTANCE = 10;
	}

	public static class DataConstants {
		public static final int AUTO_SCROLL_DATA_LIMIT = 5;
		public static final int ROUNDING_FACTOR = 5;
		public static final int REQUEST_DATA_RETRY_LIMIT = 3;
		public static final int REQUEST_SECTION_DATA_RETRY_LIMIT = 10;
		public static final int REQUEST_SECTION_DATA_SCREEN_FACTOR = 2;
		/**
		 * 2*1000 = 2000 cached items at most.
		 */
		public static final int MAX_CACHED_ITEM_COUNT = 2*1000;		
		/**
		 * Integer arithmetic runs left to right: HIGH = 2 and SLOW = 2*6/2 = 12/2 = 6. The public
		 * ZOOM_IN_OUT_SPEED uses SLOW, so it equals 6.
		 */
		private static final int YEE_GOR_ZOOM_IN_OUT_SPEED = 2;
		private static final int ZOOM_IN_OUT_SPEED_HIGH = YEE_GOR_ZOOM_IN_OUT_SPEED;
		private static final int ZOOM_IN_OUT_SPEED_SLOW = YEE_GOR_ZOOM_IN_OUT_SPEED * 6 / 2;
		
		/**
		 * 1 / 2.0 / 100.0 = 0.005, the 0.5% named in the trailing note.
		 */
		public static final float CHART_SCALE_SELL_GENERATE_FACTOR = (float) (1 / 2.0 / 100.0); // 0.5%
		public static final int ZOOM_IN_OUT_SPEED = ZOOM_IN_OUT_SPEED_SLOW;
		public static final int DEFAULT_RAET_SCALE = 5;
	}

	/*
	 * CHART SYSTEM COLOR SETTING(DRAWING, UI)
	 */

	public static class ColorConstants {
		/* DRAWING CHART - LAYOUT */
		public static final int BACKGROUND_COLOR_RES_ID = R.color.common_light_black;
		/**
		 * Each value is an R.color resource id, not a color. It must be resolved through Android
		 * Resources before it can be painted.
		 */
		public static final int ASIX_LABEL_COLOR_RES_ID = R.color.common_light_grey;
		public static final int DOT_ASIX_COLOR_RES_ID = R.color.common_grey;
		public static final int ASIX_COLOR_RES_ID = R.color.common_black;
		
		/* DRAWING LINE - OHLC */
		public static final int CHART_LINE_BID_COLOR_RES_ID = R.color.common_light_blue;
		/**
		 * Bid lines use light blue and ask lines light red. Mid-rate shares the bid color, so a
		 * mid-rate line looks the same as a bid line.
		 */
		public static final int CHART_LINE_ASK_COLOR_RES_ID = R.color.common_light_red;
		public static final int CHART_LINE_MID_RATE_COLOR_RES_ID = R.color.common_light_blue;

		/* DRAWING LINE - CURRENT RATE */
		public static final int CURRENT_RATE_LABEL_BACKGROUND_COLOR_RES_ID = R.color.common_grey;
		public static final int CURRENT_RATE_LABEL_TEXT_COLOR_RES_ID = R.color.common_black;

		/* DRAWING CROSS-TOOL LINE */
		public static final int CROSS_TOOL_RATE_LABEL_BACKGROUND_COLOR_RES_ID = R.color.common_blue;
		/**
		 * Cross-tool labels draw white text on blue, and the cross lines are drawn in yellow.
		 */
		public static final int CROSS_TOOL_RATE_LABEL_TEXT_COLOR_RES_ID = R.color.common_white;
		public static final int CROSS_TOOL_LINE_COLOR_RES_ID = R.color.common_yellow;

		/* DRAWING INDICATE LINE */
		public static final int INDICATE_LINE_COLOR_RES_ID = R.color.common_light_orange;
		public static final int INDICATE_LINE_LABEL_COLOR_RES_ID = R.color.common_light_orange;

		/* DRAWING LINE - LINE MODE FILL PATH */
		public static final int LINE_FILL_PATH_ASK_COLOR_RES_ID = R.color.common_transparent_red;
		/**
		 * Line-mode fill areas use transparent variants that pair with the line colors above: red
		 * for ask, and blue for both bid and mid-rate.
		 */
		public static final int LINE_FILL_PATH_BID_COLOR_RES_ID = R.color.common_transparent_blue;
		public static final int LINE_FILL_PATH_MID_RATE_COLOR_RES_ID = R.color.common_transparent_blue;

		/* DRAWING LEGEND */
		public static final int LEGEND_BACKGROUND_COLOR_RES_ID = R.color.common_transparent_white;
		/**
		 * The legend draws white text on a transparent white background inside a red border.
		 */
		public static final int LEGEND_BORDER_COLOR_RES_ID = R.color.common_red;
		public static final int LEGEND_TEXT_COLOR_RES_ID = R.color.common_white;
	}
}
