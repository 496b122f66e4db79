/*
 * Checks ChartPeriod's static lookups: after both maps are installed, a period value yields its
 * time scale code, or null if absent, and a date is formatted with the format mapped to that
 * period, in that format's own time zone.
 */
package com.evdatia.rinex.android.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.evdatia.rinex.common.util.time.FastDateFormat;

import org.junit.Test;

import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class ChartPeriodTest {

	@Test
	public void timeScaleCodeAndDateStringComeFromTheMapsSet() {
		HashMap<Long, String> codes = new HashMap<Long, String>();
		codes.put(ChartPeriod.CHART_PERIOD_M5, "five");
		codes.put(ChartPeriod.CHART_PERIOD_D1, "day");
		HashMap<Long, FastDateFormat> formats = new HashMap<Long, FastDateFormat>();
		formats.put(ChartPeriod.CHART_PERIOD_M5, FastDateFormat.getInstance("HH:mm", TimeZone.getTimeZone("GMT+08:00")));
		formats.put(ChartPeriod.CHART_PERIOD_D1, FastDateFormat.getInstance("yyyy-MM-dd", TimeZone.getTimeZone("GMT")));
		// These setters replace static state, so the maps stay installed for any later test in the
		// same JVM.
		ChartPeriod.setChartPeriodTimeScaleCodeHashMap(codes);
		ChartPeriod.setChartPeriodDateFormatHashMap(formats);

		// Lookup is by the long value, so 300,000 ms finds the entry put under CHART_PERIOD_M5;
		// this also asserts that the constant equals 5 minutes.
		assertEquals("five", ChartPeriod.getTimeScaleCodeByChartPeriod(5 * 60 * 1000L));
		assertEquals("day", ChartPeriod.getTimeScaleCodeByChartPeriod(ChartPeriod.CHART_PERIOD_D1));
		assertNull(ChartPeriod.getTimeScaleCodeByChartPeriod(ChartPeriod.CHART_PERIOD_H1));
		// 20 days (1,728,000,000 ms) + 17 h (61,200,000) + 5 min (300,000) = 1,789,500,000 ms
		// after the epoch.
		Date date = new Date(20L * 24 * 3600 * 1000 + 17 * 3600 * 1000 + 5 * 60 * 1000); // 1970-01-21 17:05 GMT
		// In GMT+08:00, 17:05 plus 8 h is 01:05 on the next day; "HH:mm" drops the date.
		assertEquals("01:05", ChartPeriod.getDateStringByChartPeriod(ChartPeriod.CHART_PERIOD_M5, date));
		assertEquals("1970-01-21", ChartPeriod.getDateStringByChartPeriod(ChartPeriod.CHART_PERIOD_D1, date));
		assertEquals("1970-01-21", ChartPeriod.getDetailedDateStringByChartPeriod(ChartPeriod.CHART_PERIOD_D1, date));
	}
}
