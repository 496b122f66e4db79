/*
 * Logs in, taps EURUSD on the rate monitor and builds the product detail screen from the intent
 * that tap started, holding it in an ActivityController so tests can pause, resume and change
 * configuration. The tests then cover the rate panel and chart bars under rate updates, the
 * intents of the trade buttons, round trips through the indicator and trend line settings screens,
 * and the chart container's double tap full screen. Touches are made from down/up MotionEvent
 * pairs, with legend positions scaled by display density.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.evdatia.rinex.android.chart.ChartPeriod;
import com.evdatia.rinex.android.chart.widget.RateChartView;
import com.evdatia.rinex.fo.client.ts.android.AppTestSupport;
import com.evdatia.rinex.fo.client.ts.android.activity.core.RateMonitorActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.settings.SettingsChartIndicatorDetailModifyActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.settings.SettingsChartLineDetailActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.NewOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.NewTradeActivity;
import com.evdatia.rinex.fo.client.ts.android.widget.ChartContainer;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.tradingStationPrototype.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/**
 * Product detail from the rate monitor: the rate panel and chart, the trade buttons, the chart
 * settings and full screen.
 */
public class ProductDetailActivityTest extends AppTestSupport {

	/**
	 * Kept so tests can pause, resume and change the configuration of the same activity instance
	 * that detail and chart refer to.
	 */
	private ActivityController<ProductDetailActivity> controller;
	private ProductDetailActivity detail;
	private RateChartView chart;

	@Before
	public void setUp() throws Exception {
		final RateMonitorActivity rateMonitor = startAndLogin();
		tapRate(rateMonitor, "EURUSD");
		Intent intent = started(rateMonitor, ProductDetailActivity.class);
		// The rate monitor only records the intent, so the activity is built from it here. setup
		// runs it through create, start and resume before each test.
		controller = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup();
		detail = controller.get();
		chart = (RateChartView) detail.findViewById(R.id.rateChartView);
	}

	/**
	 * Waits until the chart has switched to the period and holds more than 100 bars whose first
	 * two are exactly one period apart, which shows the bars belong to that period.
	 */
	private void waitForBars(final long period) throws Exception {
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				List<RateChartView.Bar> bars = chart.getBars();
				return chart.getChartPeriod() == period && bars.size() > 100 && bars.get(1).time - bars.get(0).time == period;
			}
		}));
	}

	private static void tap(View view, float x, float y, long time) {
		// Both events carry the same down time and point, and the up is stamped 50 ms after the
		// down.
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the chart legend's row (indicators first, then trend lines). */
	private void tapLegend(int row) {
		// Legend rows sit at x 12 dp and y 20 dp plus 20 dp per row. For example, row 1 gives y 40
		// dp, which on density 1.5 is 60 px.
		float density = detail.getResources().getDisplayMetrics().density;
		tap(chart, 12 * density, (20 + 20 * row) * density, SystemClock.uptimeMillis());
	}

	@Test
	public void showsTheRateAndItsChartAndFollowsUpdates() throws Exception {
		assertEquals("EURUSD", text(detail, R.id.tvTitle));
		final TextView bid = (TextView) detail.findViewById(R.id.tvDetailedBid);
		RateCache rateCache = get(detail, RateCache.class);
		final String first = bid.getText().toString();
		// The panel's first bid matches the cache's display bid for EURUSD.
		assertEquals(rateCache.get("EURUSD").getDisplayBid().toPlainString(), first);
		waitForBars(ChartPeriod.CHART_PERIOD_M1);
		// Once the M1 bars have arrived, the chart holds at least 200 of them.
		assertTrue(chart.getBars().size() >= 200);

		// Rate updates reach the panel and the chart's current rate together.
		assertTrue(waitFor(new Condition() {
			public boolean isMet() {
				// The chart's current rate is compared with the bid text parsed as a double, so
				// both must reflect the same update.
				return !bid.getText().toString().equals(first)
						&& chart.getCurrentRate() == Double.parseDouble(bid.getText().toString());
			}
		}));

		// Choosing H1 reloads the bars with hourly spacing, which waitForBars checks.
		detail.findViewById(R.id.rbChartPeriodH1).performClick();
		waitForBars(ChartPeriod.CHART_PERIOD_H1);
		// Draws the H1 chart onto a 480x320 bitmap. The step only requires that drawing completes
		// without throwing.
		chart.draw(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)));

		// A rate that has not arrived yet: the screen opens with an empty panel.
		Intent intent = new Intent(detail.getIntent()).putExtra("symbol", "XAGUSD");
		// Copying the intent keeps its other extras and replaces only the symbol.
		ProductDetailActivity noRate = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
		assertEquals("XAGUSD", text(noRate, R.id.tvTitle));
		// With no cached rate for XAGUSD, the bid field stays empty while the title is still set.
		assertEquals("", text(noRate, R.id.tvDetailedBid));
	}

	@Test
	public void tradeButtonsOpenNewTradeAndNewOrderForTheRate() throws Exception {
		// The left and right buttons both pass the symbol and the buy side "B", one to the new
		// trade screen and the other to the new order screen.
		detail.findViewById(R.id.btnOptionLeft).performClick();
		Intent intent = started(detail, NewTradeActivity.class);
		assertEquals("EURUSD", intent.getStringExtra("symbol"));
		assertEquals("B", intent.getStringExtra("newTradeBuySell"));
		detail.findViewById(R.id.btnOptionRight).performClick();
		intent = started(detail, NewOrderActivity.class);
		assertEquals("EURUSD", intent.getStringExtra("symbol"));
		assertEquals("B", intent.getStringExtra("newTradeBuySell"));
	}

	@Test
	public void chartSettingsOpenFromTheLegendAndShowOnResume() throws Exception {
		waitForBars(ChartPeriod.CHART_PERIOD_M1);
		// The chart starts with SMA(10) as its first indicator, and legend row 0 opens that
		// indicator.
		assertEquals("SMA(10)", chart.getIndicators().get(0).toString());
		tapLegend(0);
		Intent intent = started(detail, SettingsChartIndicatorDetailModifyActivity.class);
		assertEquals("SMA", intent.getStringExtra("technicalAnalysis"));
		assertEquals(0, intent.getIntExtra("technicalAnalysisIndex", -1));
		assertEquals("EURUSD", intent.getStringExtra("symbol"));

		// Pausing the detail screen before the settings screen opens, and resuming it after
		// saving, gives it the onResume in which the changed settings must appear.
		controller.pause();
		SettingsChartIndicatorDetailModifyActivity indicator = startActivity(intent);
		((Spinner) indicator.findViewById(R.id.spIndicatorType)).setSelection(1);
		((EditText) indicator.findViewById(R.id.etIndicatorPeriod)).setText("0");
		// A period of 0 is refused: Save leaves the screen open.
		indicator.findViewById(R.id.btnSave).performClick();
		assertFalse(indicator.isFinishing());
		((EditText) indicator.findViewById(R.id.etIndicatorPeriod)).setText("20");
		// With a period of 20, Save finishes the screen.
		indicator.findViewById(R.id.btnSave).performClick();
		assertTrue(indicator.isFinishing());
		controller.resume();
		// Type position 1 with period 20 shows in the chart as EMA(20).
		assertEquals("EMA(20)", chart.getIndicators().get(0).toString());

		// The settings button opens the indicator screen for a new indicator of the rate.
		detail.findViewById(R.id.btnChartSetting).performClick();
		intent = started(detail, SettingsChartIndicatorDetailModifyActivity.class);
		assertEquals("EURUSD", intent.getStringExtra("symbol"));
		assertNull(intent.getStringExtra("technicalAnalysis"));

		// "more" adds a trend line; its legend entry opens it again.
		detail.findViewById(R.id.btnChartMore).performClick();
		intent = started(detail, SettingsChartLineDetailActivity.class);
		// A new trend line is opened with index -1.
		assertEquals(-1, intent.getIntExtra("trendLineIndex", -1));
		controller.pause();
		SettingsChartLineDetailActivity line = startActivity(intent);
		((EditText) line.findViewById(R.id.etStartRate)).setText("1.08");
		((EditText) line.findViewById(R.id.etEndRate)).setText("1.09");
		line.findViewById(R.id.btnSave).performClick();
		assertTrue(line.isFinishing());
		controller.resume();
		assertEquals(1, chart.getTrendLines().size());
		// Compared with delta 0, the line's end rate must equal the 1.09 entered.
		assertEquals(1.09, chart.getTrendLines().get(0).endRate, 0);
		// Legend row 1 is the first trend line, below the single indicator, and it reopens that
		// line with index 0.
		tapLegend(1);
		intent = started(detail, SettingsChartLineDetailActivity.class);
		assertEquals(0, intent.getIntExtra("trendLineIndex", -1));
	}

	/**
	 * Two taps 150 ms apart at the same point make a double tap.
	 */
	private void doubleTap(View view, long time) {
		tap(view, 100, 100, time);
		tap(view, 100, 100, time + 150);
	}

	private int below(View view) {
		// Returns the anchor id of the BELOW rule, which tells whether the chart sits under the
		// top bar or under the account balance bar.
		return ((RelativeLayout.LayoutParams) view.getLayoutParams()).getRules()[RelativeLayout.BELOW];
	}

	@Test
	public void doubleTapTogglesFullScreenOrGoesToTheCustomListener() throws Exception {
		ChartContainer container = (ChartContainer) detail.findViewById(R.id.lyChartPanelContainer);
		long time = SystemClock.uptimeMillis();
		doubleTap(container, time);
		// After the first double tap, the container sits under the account balance bar and is
		// aligned to the parent's bottom.
		assertEquals(R.id.lyAccountBalanceBar, below(container));
		assertEquals(RelativeLayout.TRUE,
				((RelativeLayout.LayoutParams) container.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		// Start times 1000 ms apart keep each double tap separate from the one before.
		doubleTap(container, time + 1000);
		assertEquals(R.id.lyProductDetailTop, below(container));

		// Turned to landscape the chart fills the screen without the account balance bar.
		RuntimeEnvironment.setQualifiers("+land");
		// With landscape added to the qualifiers, the configuration change puts the same container
		// under the balance bar and hides the bar.
		controller.configurationChange();
		assertEquals(R.id.lyAccountBalanceBar, below(container));
		assertEquals(View.GONE, detail.findViewById(R.id.accountBalanceBar).getVisibility());
		RuntimeEnvironment.setQualifiers("+port");
		// Returning to portrait puts the chart back under the top bar.
		controller.configurationChange();
		assertEquals(R.id.lyProductDetailTop, below(container));

		// A one-element array lets the anonymous listener count calls from inside the inner class.
		final int[] taps = new int[1];
		// In custom chart mode, a double tap goes to the listener instead of toggling, so the
		// layout stays under the top bar.
		container.setCustomChart(true);
		container.setCustomTouchListener(new ChartContainer.CustomTouchListener() {
			@Override
			public void onDoubleTapListener() {
				taps[0]++;
			}
		});
		doubleTap(container, time + 2000);
		assertEquals(1, taps[0]);
		assertEquals(R.id.lyProductDetailTop, below(container));
	}
}
