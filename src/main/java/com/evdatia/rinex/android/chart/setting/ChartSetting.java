/*
 * Keeps the chart settings as delimited strings in a private SharedPreferences file: the
 * indicators under one key shared by every rate, the trend lines under one key per symbol, and the
 * last shown symbol. Lists are joined with SETTING_STRING_SEPERATOR between entries and
 * SETTING_STRING_SUB_TA_SEPERATOR between an entry's fields, and the getters split in that same
 * order. Every write uses commit, which saves before returning.
 */
package com.evdatia.rinex.android.chart.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.evdatia.rinex.android.chart.lang.ChartConstants;
import com.evdatia.rinex.android.chart.line.TrendLine;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * The chart settings the user changes on the settings screens: the indicators (for every rate)
 * and the trend lines (per rate), saved in the app's preferences.
 */
public class ChartSetting {

	/** A technical analysis indicator: its abbreviation (SMA, EMA) and its period in bars. */
	public static class Indicator {
		public String abbreviation;
		public int period;

		public Indicator(String abbreviation, int period) {
			this.abbreviation = abbreviation;
			this.period = period;
		}

		@Override
		public String toString() {
			return abbreviation + "(" + period + ")";
		}
	}

	private final SharedPreferences preferences;

	public ChartSetting(Context context) {
		preferences = context.getSharedPreferences(ChartConstants.CHART_SETTING_PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public List<Indicator> getIndicators() {
		List<Indicator> indicators = new ArrayList<Indicator>();
		// With no saved value the default indicators are parsed. A saved empty list is an empty
		// string, so it reads back as no indicators rather than as the default.
		for (String setting : split(preferences.getString(ChartConstants.CHART_SETTING_INDICATORS,
				ChartConstants.DEFAULT_INDICATORS))) {
			String[] values = setting.split(ChartConstants.SETTING_STRING_SUB_TA_SEPERATOR);
			// An entry without a second field, or with a period that is not an integer, throws
			// here.
			indicators.add(new Indicator(values[0], Integer.parseInt(values[1])));
		}
		return indicators;
	}

	public void setIndicators(List<Indicator> indicators) {
		List<String> settings = new ArrayList<String>();
		for (Indicator indicator : indicators) {
			settings.add(indicator.abbreviation + ChartConstants.SETTING_STRING_SUB_TA_SEPERATOR + indicator.period);
		}
		preferences.edit().putString(ChartConstants.CHART_SETTING_INDICATORS,
				StringUtils.join(settings, ChartConstants.SETTING_STRING_SEPERATOR)).commit();
	}

	public List<TrendLine> getTrendLines(String symbol) {
		List<TrendLine> trendLines = new ArrayList<TrendLine>();
		// The key is the prefix followed by the symbol, so a symbol with nothing saved reads as an
		// empty string and gets no lines. Each line's index is its position in the list, 0 for the
		// first.
		for (String setting : split(preferences.getString(ChartConstants.CHART_SETTING_TREND_LINES + symbol, ""))) {
			trendLines.add(TrendLine.parse(trendLines.size(), setting));
		}
		return trendLines;
	}

	public void setTrendLines(String symbol, List<TrendLine> trendLines) {
		// Each TrendLine's toString writes its four fields in the order parse reads them.
		preferences.edit().putString(ChartConstants.CHART_SETTING_TREND_LINES + symbol,
				StringUtils.join(trendLines, ChartConstants.SETTING_STRING_SEPERATOR)).commit();
	}

	/** The rate the chart showed last; the line settings opened by "more" edit its lines. */
	public String getLastSymbol() {
		return preferences.getString(ChartConstants.CHART_SETTING_LAST_SYMBOL, "");
	}

	public void setLastSymbol(String symbol) {
		preferences.edit().putString(ChartConstants.CHART_SETTING_LAST_SYMBOL, symbol).commit();
	}

	private static String[] split(String setting) {
		// Splitting an empty string would give one empty entry that fails to parse, so an empty
		// setting gives no entries instead.
		return setting.length() == 0 ? new String[0] : setting.split(ChartConstants.SETTING_STRING_SEPERATOR);
	}
}
