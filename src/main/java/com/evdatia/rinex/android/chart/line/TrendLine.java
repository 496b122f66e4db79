package com.evdatia.rinex.android.chart.line;

import com.evdatia.rinex.android.chart.lang.ChartConstants;

/**
 * A straight line drawn on the chart from one time and rate to another.
 */
public class TrendLine {

	private final int index;
	public long startTime;
	public double startRate;
	public long endTime;
	public double endRate;

	public TrendLine(int index, long startTime, double startRate, long endTime, double endRate) {
		this.index = index;
		this.startTime = startTime;
		this.startRate = startRate;
		this.endTime = endTime;
		this.endRate = endRate;
	}

	/** Reads the line from its setting string: start time, start rate, end time, end rate. */
	public static TrendLine parse(int index, String setting) {
		String[] values = setting.split(ChartConstants.SETTING_STRING_SUB_TA_SEPERATOR);
		return new TrendLine(index, Long.parseLong(values[0]), Double.parseDouble(values[1]),
				Long.parseLong(values[2]), Double.parseDouble(values[3]));
	}

	public int getIndex() {
		return index;
	}

	@Override
	public String toString() {
		String sep = ChartConstants.SETTING_STRING_SUB_TA_SEPERATOR;
		return startTime + sep + startRate + sep + endTime + sep + endRate;
	}
}
