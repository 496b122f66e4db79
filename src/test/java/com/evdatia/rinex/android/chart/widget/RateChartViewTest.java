/*
 * Tests two RateChartView rules: how a rate update either extends the last bar or opens a new bar
 * at its own period's start, and how the SMA and EMA indicators come out of the bars' closes.
 */
package com.evdatia.rinex.android.chart.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evdatia.rinex.android.chart.ChartPeriod;
import com.evdatia.rinex.android.chart.setting.ChartSetting.Indicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the chart rests on: rate updates and bars, the indicators' values. */
@RunWith(RobolectricTestRunner.class)
public class RateChartViewTest {

	private static final long M1 = ChartPeriod.CHART_PERIOD_M1;

	@Test
	public void rateUpdateExtendsTheLastBarOrOpensTheNext() {
		RateChartView chart = new RateChartView(RuntimeEnvironment.getApplication());
		// With no bars yet, a rate only sets the current rate; no bar is created.
		chart.addRate(0, 1.5);
		assertEquals(1.5, chart.getCurrentRate(), 0);
		assertTrue(chart.getBars().isEmpty());

		chart.setBars(M1, new ArrayList<RateChartView.Bar>(Arrays.asList(new RateChartView.Bar(60000, 1.0, 1.2, 0.9, 1.1))));
		chart.addRate(60000 + 59999, 1.3);
		// This update is timed earlier than the previous one but falls in the same bar, and it
		// still becomes the close: the close follows call order, not timestamp.
		chart.addRate(60000 + 100, 0.8);
		assertEquals(1, chart.getBars().size());
		RateChartView.Bar bar = chart.getBars().get(0);
		assertEquals(1.0, bar.open, 0);
		assertEquals(1.3, bar.high, 0);
		assertEquals(0.8, bar.low, 0);
		assertEquals(0.8, bar.close, 0);

		// A rate two periods on opens a bar at its own period's start.
		chart.addRate(60000 + 2 * M1 + 5, 1.4);
		// The period between the two bars gets no bar of its own, hence two bars, not three.
		assertEquals(2, chart.getBars().size());
		bar = chart.getBars().get(1);
		assertEquals(60000 + 2 * M1, bar.time);
		assertEquals(1.4, bar.open, 0);
		assertEquals(1.4, bar.close, 0);
		assertEquals(1.4, chart.getCurrentRate(), 0);
	}

	@Test
	public void indicatorsAverageTheCloses() {
		List<RateChartView.Bar> bars = new ArrayList<RateChartView.Bar>();
		for (double close : new double[] { 1, 2, 3, 4 }) {
			bars.add(new RateChartView.Bar(bars.size() * M1, close, close, close, close));
		}
		// SMA over 3 closes: index 2 is (1+2+3)/3 = 2, index 3 is (2+3+4)/3 = 3, and the indices
		// before the first full window are NaN.
		double[] sma = RateChartView.computeIndicator(new Indicator("SMA", 3), bars);
		assertTrue(Double.isNaN(sma[1]));
		assertEquals(2, sma[2], 1e-9);
		assertEquals(3, sma[3], 1e-9);
		// The asserted values match a factor of 2/(3+1) = 0.5 started at the first close: 1, 1.5,
		// 2.25 (0.5·3 + 0.5·1.5), 3.125 (0.5·4 + 0.5·2.25), with the first two reported as NaN.
		double[] ema = RateChartView.computeIndicator(new Indicator("EMA", 3), bars);
		assertTrue(Double.isNaN(ema[1]));
		assertEquals(2.25, ema[2], 1e-9);
		assertEquals(3.125, ema[3], 1e-9);
	}
}
