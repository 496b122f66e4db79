/*
 * Draws a candle chart for one chart period from the bars ChartPanel sets, with the indicators and
 * trend lines of the chart settings, the current rate and a legend. setBars replaces the bars,
 * addRate moves the current rate and extends the last bar or appends one, and setSetting replaces
 * the indicators and lines; each asks for a redraw. onDraw shows only the newest bars that fit the
 * width and fits the rate range to them. It then draws the grid, candles, indicators, lines,
 * current rate and legend in that order. legendEntryAt uses the same legend layout as drawLegend,
 * so a tap maps to the row drawn under it.
 */
package com.evdatia.rinex.android.chart.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evdatia.rinex.android.chart.ChartPeriod;
import com.evdatia.rinex.android.chart.lang.ChartConstants;
import com.evdatia.rinex.android.chart.lang.ChartConstants.ColorConstants;
import com.evdatia.rinex.android.chart.lang.ChartConstants.DrawingConstants;
import com.evdatia.rinex.android.chart.line.TrendLine;
import com.evdatia.rinex.android.chart.setting.ChartSetting.Indicator;
import com.evdatia.rinex.chart.android.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Draws the rate's bars (candles) for one chart period, the indicators and trend lines of the
 * chart settings, the current rate, and a legend whose entries call the listeners when tapped.
 */
public class RateChartView extends View {

	public interface OnIndicatorClickedListener {
		void onIndicatorClicked(String abbreviation, int pos);
	}

	/**
	 * The fields other than time can change because addRate updates the last bar's close, high and
	 * low in place.
	 */
	public static class Bar {
		public final long time;
		public double open, high, low, close;

		public Bar(long time, double open, double high, double low, double close) {
			this.time = time;
			this.open = open;
			this.high = high;
			this.low = low;
			this.close = close;
		}
	}

	private static final int[] INDICATOR_COLOR_RES_IDS = { R.color.common_yellow, R.color.common_light_orange,
			R.color.common_white, R.color.common_blue };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Multiplier from density-independent units to pixels, applied to every DrawingConstants size.
	 */
	private final float density = getResources().getDisplayMetrics().density;
	/**
	 * The list handed to setBars is kept as it is, and addRate appends to it.
	 */
	private List<Bar> bars = new ArrayList<Bar>();
	private long chartPeriod = ChartPeriod.CHART_PERIOD_M1;
	/**
	 * NaN until the first addRate; while it is NaN, the rate range and the current rate line leave
	 * it out.
	 */
	private double currentRate = Double.NaN;
	private int rateScale = ChartConstants.DataConstants.DEFAULT_RAET_SCALE;
	private List<Indicator> indicators = new ArrayList<Indicator>();
	private List<TrendLine> trendLines = new ArrayList<TrendLine>();
	private OnIndicatorClickedListener onIndicatorClickedListener;
	private ChartPanel.OnTrendLineMorePressedListener onTrendLineMorePressedListener;
	/**
	 * The legend entry under the last ACTION_DOWN, or -1 for none.
	 */
	private int touchedLegendEntry = -1;

	public RateChartView(Context context) {
		super(context);
	}

	public RateChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	void setListeners(OnIndicatorClickedListener onIndicatorClickedListener,
			ChartPanel.OnTrendLineMorePressedListener onTrendLineMorePressedListener) {
		this.onIndicatorClickedListener = onIndicatorClickedListener;
		this.onTrendLineMorePressedListener = onTrendLineMorePressedListener;
	}

	void setRateScale(int rateScale) {
		this.rateScale = rateScale;
	}

	void setSetting(List<Indicator> indicators, List<TrendLine> trendLines) {
		this.indicators = indicators;
		this.trendLines = trendLines;
		invalidate();
	}

	void setBars(long chartPeriod, List<Bar> bars) {
		this.chartPeriod = chartPeriod;
		this.bars = bars;
		invalidate();
	}

	public List<Bar> getBars() {
		return bars;
	}

	public long getChartPeriod() {
		return chartPeriod;
	}

	public double getCurrentRate() {
		return currentRate;
	}

	public List<Indicator> getIndicators() {
		return indicators;
	}

	public List<TrendLine> getTrendLines() {
		return trendLines;
	}

	/**
	 * A new rate becomes the current rate and extends the last bar, or opens the next one when its
	 * time is past the last bar's period.
	 */
	void addRate(long time, double rate) {
		currentRate = rate;
		// With no bars yet, only the current rate changes.
		if (!bars.isEmpty()) {
			Bar last = bars.get(bars.size() - 1);
			// Example with a period of 60000 ms and a last bar at 120000: a rate at 150000 updates
			// that bar. A rate at 100000 is older than the bar and changes only the current rate.
			// A rate at 310000 opens a bar at 120000 + 3 * 60000 = 300000.
			if (time < last.time + chartPeriod) {
				if (time >= last.time) {
					last.close = rate;
					last.high = Math.max(last.high, rate);
					last.low = Math.min(last.low, rate);
				}
			} else {
				// Adding whole periods keeps new bars aligned to the last bar's time; periods that
				// are skipped get no bars of their own.
				bars.add(new Bar(last.time + (time - last.time) / chartPeriod * chartPeriod, rate, rate, rate, rate));
			}
		}
		invalidate();
	}

	/** The indicator's value at each bar (NaN where it has too few bars). */
	static double[] computeIndicator(Indicator indicator, List<Bar> bars) {
		double[] values = new double[bars.size()];
		// sum holds the closes of the last period bars. k is the EMA weight, 2/11 for a period of
		// 10.
		double sum = 0, ema = Double.NaN, k = 2.0 / (indicator.period + 1);
		for (int i = 0; i < values.length; i++) {
			double close = bars.get(i).close;
			sum += close;
			// Drops the close that has left the window.
			if (i >= indicator.period) {
				sum -= bars.get(i - indicator.period).close;
			}
			// Any abbreviation other than EMA is computed as a simple moving average.
			if ("EMA".equals(indicator.abbreviation)) {
				// The EMA starts from the first close and is updated at every bar, but it is shown
				// only from the period-th bar on.
				ema = Double.isNaN(ema) ? close : ema + k * (close - ema);
				values[i] = i + 1 >= indicator.period ? ema : Double.NaN;
			} else {
				// Example with period 3 and closes 1, 2, 3, 4: NaN, NaN, 2, 3.
				values[i] = i + 1 >= indicator.period ? sum / indicator.period : Double.NaN;
			}
		}
		return values;
	}

	private int color(int resId) {
		return getResources().getColor(resId);
	}

	private String formatRate(double rate) {
		// Rounds half up to the rate's scale. new BigDecimal rejects NaN, which is why onDraw
		// checks currentRate before formatting it.
		return new BigDecimal(rate).setScale(rateScale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(color(ColorConstants.BACKGROUND_COLOR_RES_ID));
		paint.setTextSize(DrawingConstants.LABEL_TEXT_SIZE_LOW_RESOLUTION * density / 2);
		float left = DrawingConstants.CHART_LEFT_MARGIN * density;
		float top = DrawingConstants.CHART_TOP_MARGIN * density;
		// Leaves room on the right for a label ten times the current rate, one more integer digit,
		// or for 1000 while there is no positive rate.
		float right = getWidth() - paint.measureText(formatRate(currentRate > 0 ? currentRate * 10 : 1000))
				- (DrawingConstants.LABEL_LEFT_MARGIN + DrawingConstants.CHART_RIGHT_MARGIN) * density;
		float bottom = getHeight() - paint.getTextSize() - (DrawingConstants.LABEL_TOP_MARGIN + DrawingConstants.CHART_BOTTOM_MARGIN) * density;
		// Each grid cell holds DEFAULT_DATA_IN_EACH_GRID bars.
		float barWidth = DrawingConstants.GRID_WIDTH * density / DrawingConstants.DEFAULT_DATA_IN_EACH_GRID;
		// Only the newest bars that fit between left and right are drawn: with 200 bars and room
		// for 150, first is 50.
		int first = Math.max(0, bars.size() - (int) ((right - left) / barWidth));
		List<double[]> indicatorValues = new ArrayList<double[]>();
		for (Indicator indicator : indicators) {
			indicatorValues.add(computeIndicator(indicator, bars));
		}

		// The rate range: the visible bars, indicators and the current rate, with a margin.
		double min = Double.isNaN(currentRate) ? Double.MAX_VALUE : currentRate;
		// Starts from the current rate when there is one, otherwise from opposite extremes that
		// the first visible bar replaces.
		double max = Double.isNaN(currentRate) ? -Double.MAX_VALUE : currentRate;
		for (int i = first; i < bars.size(); i++) {
			min = Math.min(min, bars.get(i).low);
			max = Math.max(max, bars.get(i).high);
			for (double[] values : indicatorValues) {
				if (!Double.isNaN(values[i])) {
					min = Math.min(min, values[i]);
					max = Math.max(max, values[i]);
				}
			}
		}
		// min stays above max when there are no visible bars and no current rate. In that case, or
		// when the view is too small for the chart, only the legend is drawn.
		if (min > max || right <= left || bottom <= top) {
			drawLegend(canvas);
			return;
		}
		// The lower bound of a thousandth of max keeps the range above zero when every rate is
		// equal: all at 100 gives 99.9 to 100.1.
		double margin = Math.max((max - min) * DrawingConstants.RATE_MARGIN_TOP_BOTTOM_PERCENT / 100, Math.abs(max) / 1000);
		min -= margin;
		max += margin;
		// Pixels per rate unit; a rate r is drawn at y = bottom - (r - min) * scale.
		float scale = (float) ((bottom - top) / (max - min));

		// Grid with the rate labels on the right and the time labels below.
		paint.setStrokeWidth(DrawingConstants.DOTTED_AXIS_LINE_STOKE_THICKNESS * density);
		// Draws a line every grid height upward from the bottom, each labelled with the rate that
		// its y maps back to.
		for (float y = bottom; y >= top; y -= DrawingConstants.GRID_HEIGHT * density) {
			paint.setColor(color(ColorConstants.DOT_ASIX_COLOR_RES_ID));
			canvas.drawLine(left, y, right, y, paint);
			paint.setColor(color(ColorConstants.ASIX_LABEL_COLOR_RES_ID));
			canvas.drawText(formatRate(min + (bottom - y) / scale), right + DrawingConstants.LABEL_LEFT_MARGIN * density, y, paint);
		}
		// Counts back from the newest bar, so the newest bar always gets a time line and a label.
		for (int i = bars.size() - 1; i >= first; i -= DrawingConstants.DEFAULT_DATA_IN_EACH_GRID) {
			// Bar i is centred in its slot of width barWidth.
			float x = left + (i - first + 0.5f) * barWidth;
			paint.setColor(color(ColorConstants.DOT_ASIX_COLOR_RES_ID));
			canvas.drawLine(x, top, x, bottom, paint);
			paint.setColor(color(ColorConstants.ASIX_LABEL_COLOR_RES_ID));
			String label = ChartPeriod.getDateStringByChartPeriod(chartPeriod, new Date(bars.get(i).time));
			canvas.drawText(label, x - paint.measureText(label) / 2, getHeight() - DrawingConstants.CHART_BOTTOM_MARGIN * density, paint);
		}

		// Candles: a rising bar in the bid colour, a falling one in the ask colour.
		paint.setStrokeWidth(density);
		for (int i = first; i < bars.size(); i++) {
			Bar bar = bars.get(i);
			float x = left + (i - first + 0.5f) * barWidth;
			paint.setColor(color(bar.close >= bar.open ? ColorConstants.CHART_LINE_BID_COLOR_RES_ID
					: ColorConstants.CHART_LINE_ASK_COLOR_RES_ID));
			// The wick, from high to low.
			canvas.drawLine(x, bottom - (float) (bar.high - min) * scale, x, bottom - (float) (bar.low - min) * scale, paint);
			// The body, between open and close; the extra pixel keeps a bar with equal open and
			// close visible.
			canvas.drawRect(x - barWidth / 3, bottom - (float) (Math.max(bar.open, bar.close) - min) * scale,
					x + barWidth / 3, bottom - (float) (Math.min(bar.open, bar.close) - min) * scale + 1, paint);
		}

		// Indicators as lines through their values.
		for (int n = 0; n < indicatorValues.size(); n++) {
			double[] values = indicatorValues.get(n);
			paint.setColor(color(INDICATOR_COLOR_RES_IDS[n % INDICATOR_COLOR_RES_IDS.length]));
			// Each segment joins the previous bar's centre to this bar's centre. NaN values only
			// lead the array, so once the previous value is a number, this one is too.
			for (int i = first + 1; i < bars.size(); i++) {
				if (!Double.isNaN(values[i - 1])) {
					canvas.drawLine(left + (i - first - 0.5f) * barWidth, bottom - (float) (values[i - 1] - min) * scale,
							left + (i - first + 0.5f) * barWidth, bottom - (float) (values[i] - min) * scale, paint);
				}
			}
		}

		// Trend lines, placed by time from the last bar.
		if (!bars.isEmpty()) {
			paint.setColor(color(ColorConstants.INDICATE_LINE_COLOR_RES_ID));
			paint.setStrokeWidth(DrawingConstants.INDICATE_LINE_STOKE_THICKNESS * density);
			// Centre of the last bar. A line point n periods before the last bar's time is drawn n
			// bar widths to its left, fractions included.
			float lastX = left + (bars.size() - first - 0.5f) * barWidth;
			long lastTime = bars.get(bars.size() - 1).time;
			for (TrendLine line : trendLines) {
				canvas.drawLine(lastX - (float) (lastTime - line.startTime) / chartPeriod * barWidth,
						bottom - (float) (line.startRate - min) * scale,
						lastX - (float) (lastTime - line.endTime) / chartPeriod * barWidth,
						bottom - (float) (line.endRate - min) * scale, paint);
			}
		}

		// The current rate: a line across the chart and its label on the right.
		if (DrawingConstants.IS_DRAW_CURRENT_RATE && !Double.isNaN(currentRate)) {
			float y = bottom - (float) (currentRate - min) * scale;
			paint.setColor(color(ColorConstants.CURRENT_RATE_LABEL_BACKGROUND_COLOR_RES_ID));
			canvas.drawLine(left, y, right, y, paint);
			// The label box runs from the chart's right edge to the view's edge, just above the
			// line.
			canvas.drawRect(right, y - paint.getTextSize(), getWidth(), y + DrawingConstants.RATE_LABEL_TOP_BOTTOM_MARGIN * density, paint);
			paint.setColor(color(ColorConstants.CURRENT_RATE_LABEL_TEXT_COLOR_RES_ID));
			canvas.drawText(formatRate(currentRate), right + DrawingConstants.LABEL_LEFT_MARGIN * density, y, paint);
		}
		// Drawn last so that it lies over the chart.
		drawLegend(canvas);
	}

	private float legendRowHeight() {
		return (DrawingConstants.LEGEND_TEXT_SIZE + 2 * DrawingConstants.LEGEND_PADDING) * density;
	}

	private float legendWidth() {
		// Sets the legend text size on the shared paint; drawLegend relies on this for the text it
		// draws after calling this method.
		paint.setTextSize(DrawingConstants.LEGEND_TEXT_SIZE * density);
		float width = 0;
		// Width of the widest entry text.
		for (int i = 0; i < indicators.size() + trendLines.size(); i++) {
			width = Math.max(width, paint.measureText(legendText(i)));
		}
		return width + (DrawingConstants.LEGEND_LINE_WIDTH + 3 * DrawingConstants.LEGEND_PADDING) * density;
	}

	private String legendText(int entry) {
		return entry < indicators.size() ? indicators.get(entry).toString()
				: getResources().getString(R.string.chart_trend_line, entry - indicators.size() + 1);
	}

	/** The legend: one row per indicator, then one per trend line, at the top left. */
	private void drawLegend(Canvas canvas) {
		int count = indicators.size() + trendLines.size();
		if (count == 0) {
			return;
		}
		float left = DrawingConstants.CHART_LEFT_MARGIN * density, top = DrawingConstants.CHART_TOP_MARGIN * density;
		float width = legendWidth(), row = legendRowHeight(), padding = DrawingConstants.LEGEND_PADDING * density;
		paint.setColor(color(ColorConstants.LEGEND_BACKGROUND_COLOR_RES_ID));
		canvas.drawRect(left, top, left + width, top + row * count, paint);
		for (int i = 0; i < count; i++) {
			// Row centre; the text baseline sits a third of the text size below it.
			float y = top + row * i + row / 2;
			paint.setColor(color(i < indicators.size() ? INDICATOR_COLOR_RES_IDS[i % INDICATOR_COLOR_RES_IDS.length]
					: ColorConstants.INDICATE_LINE_COLOR_RES_ID));
			canvas.drawLine(left + padding, y, left + padding + DrawingConstants.LEGEND_LINE_WIDTH * density, y, paint);
			paint.setColor(color(ColorConstants.LEGEND_TEXT_COLOR_RES_ID));
			canvas.drawText(legendText(i), left + 2 * padding + DrawingConstants.LEGEND_LINE_WIDTH * density,
					y + paint.getTextSize() / 3, paint);
		}
	}

	private int legendEntryAt(float x, float y) {
		float left = DrawingConstants.CHART_LEFT_MARGIN * density, top = DrawingConstants.CHART_TOP_MARGIN * density;
		// Row under the touch. The y >= top check rejects touches above the legend, where floor
		// gives a negative row.
		int entry = (int) Math.floor((y - top) / legendRowHeight());
		return x >= left && x <= left + legendWidth() && y >= top && entry < indicators.size() + trendLines.size() ? entry : -1;
	}

	/** A tap on a legend entry opens its settings through the listeners. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchedLegendEntry = legendEntryAt(event.getX(), event.getY());
			// Returning true makes the view receive the rest of the gesture, including ACTION_UP.
			return true;
		}
		// A tap counts only when the finger goes up on the same entry it went down on.
		if (event.getAction() == MotionEvent.ACTION_UP && touchedLegendEntry >= 0
				&& touchedLegendEntry == legendEntryAt(event.getX(), event.getY())) {
			int entry = touchedLegendEntry;
			touchedLegendEntry = -1;
			// Entries below the indicator count are indicators and pass their position; the rest
			// are trend lines.
			if (entry < indicators.size()) {
				if (onIndicatorClickedListener != null) {
					onIndicatorClickedListener.onIndicatorClicked(indicators.get(entry).abbreviation, entry);
				}
			} else if (onTrendLineMorePressedListener != null) {
				onTrendLineMorePressedListener.onTrendLineMorePressed(trendLines.get(entry - indicators.size()));
			}
		}
		// Consumes every touch event.
		return true;
	}
}
