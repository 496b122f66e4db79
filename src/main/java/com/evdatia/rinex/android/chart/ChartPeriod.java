/*
 * Defines chart period lengths in milliseconds and, per period, looks up a time-scale code and a
 * date formatter from two static maps keyed by those lengths. The maps start empty and are only
 * filled when the setters install caller-built maps, so those setters must run before any lookup.
 * A period with no entry yields null from getTimeScaleCodeByChartPeriod but a NullPointerException
 * from both date-string methods. The three shared formatters are created once, at class load, in
 * the display time zone current at that moment.
 */
package com.evdatia.rinex.android.chart;

import com.evdatia.rinex.android.chart.lang.ChartConstants;
import com.evdatia.rinex.common.util.time.FastDateFormat;

import java.util.Date;
import java.util.HashMap;

public class ChartPeriod {

	/**
	 * The (long) cast on the first factor makes each product use long arithmetic, e.g. D1 =
	 * 24*60*60*1000 = 86,400,000. These values are the keys the lookup methods expect, matched by
	 * exact value.
	 */
	public static final long CHART_PERIOD_T = (long) 1 * 1000;
	public static final long CHART_PERIOD_M1 = (long) 1 * 60 * 1000;
	public static final long CHART_PERIOD_M5 = (long) 5 * 60 * 1000;
	public static final long CHART_PERIOD_M15 = (long) 15 * 60 * 1000;
	public static final long CHART_PERIOD_M30 = (long) 30 * 60 * 1000;
	public static final long CHART_PERIOD_H1 = (long) 60 * 60 * 1000;
	public static final long CHART_PERIOD_H4 = (long) 4 * 60 * 60 * 1000;
	public static final long CHART_PERIOD_D1 = (long) 24 * 60 * 60 * 1000;

	// ONE DAY IN MILLISECOND
	private static final long ONE_DAY_MILLISECOND = 86400000L;

	// ONE HOUR IN MILLISECOND
	private static final long ONE_HOUR_MILLISECOND = 3600000L;

	// 1-MINUTE IN MILLISECOND
	private static final long ONE_MINUTE_MILLISECOND = 60000L;

	public static final String CHART_PERIOD_DATE_FORMAT_1 = "0";
	public static final String CHART_PERIOD_DATE_FORMAT_2 = "1";
	public static final String CHART_PERIOD_DATE_FORMAT_3 = "2";

	public static final String TIME_SCALE_CODE_T = "";
	public static final String TIME_SCALE_CODE_M1 = "";
	public static final String TIME_SCALE_CODE_M5 = "";
	public static final String TIME_SCALE_CODE_M15 = "";
	public static final String TIME_SCALE_CODE_M30 = "";
	public static final String TIME_SCALE_CODE_H1 = "";
	public static final String TIME_SCALE_CODE_H4 = "";
	public static final String TIME_SCALE_CODE_D1 = "";

	/**
	 * Both maps are keyed by period length in milliseconds and are swapped out whole by the
	 * setters below.
	 */
	private static HashMap<Long, String> chartPeriodTimeScaleCodeHashMap = new HashMap<Long, String>();
	private static HashMap<Long, FastDateFormat> chartPeriodDateFormatHashMap = new HashMap<Long, FastDateFormat>();

	public static FastDateFormat hourMinSecDateFormat;
	public static FastDateFormat hourMinDateFormat;
	public static FastDateFormat dayDateFormat;

	static {
	    // CHART_DISPLAY_TIME_ZONE is read once here, so reassigning it later does not change these
	    // formatters.
	    hourMinSecDateFormat = FastDateFormat.getInstance("", ChartConstants.CHART_DISPLAY_TIME_ZONE);
	    hourMinDateFormat = FastDateFormat.getInstance("", ChartConstants.CHART_DISPLAY_TIME_ZONE);
	    dayDateFormat = FastDateFormat.getInstance("", ChartConstants.CHART_DISPLAY_TIME_ZONE);
	}

	/**
	 * Stores the caller's map reference itself, so later edits the caller makes to that map show
	 * up in lookups.
	 */
	public static void setChartPeriodTimeScaleCodeHashMap(HashMap<Long, String> chartPeriodTimeScaleCodeHashMap) {
		ChartPeriod.chartPeriodTimeScaleCodeHashMap = chartPeriodTimeScaleCodeHashMap;
	}

	public static void setChartPeriodDateFormatHashMap(HashMap<Long, FastDateFormat> chartPeriodDateFormatHashMap) {
		ChartPeriod.chartPeriodDateFormatHashMap = chartPeriodDateFormatHashMap;
	}

	public static String getTimeScaleCodeByChartPeriod(long chartPeriod) {
		return chartPeriodTimeScaleCodeHashMap.get(chartPeriod);
	}

	public static String getDateStringByChartPeriod(long chartPeriod, Date date) {
		// The formatter is dereferenced without a check, so an unmapped period throws
		// NullPointerException.
		return chartPeriodDateFormatHashMap.get(chartPeriod).format(date);
	}
	
	/**
	 * Reads the same map entry as getDateStringByChartPeriod, so both return the same text for the
	 * same arguments.
	 */
	public static String getDetailedDateStringByChartPeriod(long chartPeriod, Date date) {
		return chartPeriodDateFormatHashMap.get(chartPeriod).format(date);
	}

}
