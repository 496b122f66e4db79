package com.evdatia.rinex.android.chart.lang;

/**
 * Constants of the chart that ChartConstants inherits: the names under which the chart settings
 * are saved.
 */
public class TempChartConstants {

	public static final String CHART_SETTING_PREFERENCE_NAME = "chartSetting";
	public static final String CHART_SETTING_INDICATORS = "indicators";
	public static final String CHART_SETTING_TREND_LINES = "trendLines.";
	public static final String CHART_SETTING_LAST_SYMBOL = "lastSymbol";
	/** Indicators a new chart starts with: abbreviation and period. */
	public static final String DEFAULT_INDICATORS = "SMA;10";
	/** Bars asked from the chart data service at each load. */
	public static final int REQUEST_BAR_COUNT = 200;
}
