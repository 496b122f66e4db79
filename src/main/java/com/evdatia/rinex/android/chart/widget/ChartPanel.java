package com.evdatia.rinex.android.chart.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.evdatia.rinex.android.chart.ChartPeriod;
import com.evdatia.rinex.android.chart.lang.ChartConstants;
import com.evdatia.rinex.android.chart.line.TrendLine;
import com.evdatia.rinex.android.chart.setting.ChartSetting;
import com.evdatia.rinex.chart.android.R;
import com.evdatia.rinex.common.util.time.FastDateFormat;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.SpreadVo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The chart of one rate: a tool bar with the chart periods, the settings and "more" buttons, and
 * the RateChartView. Bars come from the chart data service (ChartConstants.URL); rate updates then
 * extend the last bar or open a new one.
 */
public class ChartPanel extends LinearLayout {

	public interface OnTrendLineMorePressedListener {
		void onTrendLineMorePressed(TrendLine trendLine);
	}

	public interface OnMorePressedListener {
		void onMorePressed();
	}

	private static final int[] PERIOD_RADIO_BUTTON_IDS = { R.id.rbChartPeriodM1, R.id.rbChartPeriodM5,
			R.id.rbChartPeriodM15, R.id.rbChartPeriodM30, R.id.rbChartPeriodH1, R.id.rbChartPeriodH4, R.id.rbChartPeriodD1 };
	private static final long[] PERIODS = { ChartPeriod.CHART_PERIOD_M1, ChartPeriod.CHART_PERIOD_M5,
			ChartPeriod.CHART_PERIOD_M15, ChartPeriod.CHART_PERIOD_M30, ChartPeriod.CHART_PERIOD_H1,
			ChartPeriod.CHART_PERIOD_H4, ChartPeriod.CHART_PERIOD_D1 };
	private static final String[] DATE_PATTERNS = { "HH:mm", "HH:mm", "HH:mm", "HH:mm", "MM/dd HH:mm", "MM/dd HH:mm", "yyyy/MM/dd" };

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final View lyChartToolBar;
	private final RadioGroup rgChartPeriod;
	private final RateChartView rateChartView;
	private ChartSetting chartSetting;
	private String rateCode;
	private int chartBidAskMode = ChartConstants.CHART_BID_ASK_MODE_BID;
	private long chartPeriod = ChartPeriod.CHART_PERIOD_M1;
	private Date lastUpdate;
	private int loadCount = 0;
	/** What the client's spread adds to the service's rates, as the rate cache adds it to the display rates. */
	private double spreadShift = 0;

	public ChartPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		inflate(context, R.layout.chart_panel, this);
		lyChartToolBar = findViewById(R.id.lyChartToolBar);
		rgChartPeriod = (RadioGroup) findViewById(R.id.rgChartPeriod);
		rateChartView = (RateChartView) findViewById(R.id.rateChartView);
	}

	/**
	 * Sets up the period buttons. The maps give each period's time scale code (the service's name
	 * for it) and date format; null keeps the buttons' labels and the chart's own formats. Null
	 * time scale options show every period, otherwise only the listed codes.
	 */
	public void initializeChartPeriodRadioButton(HashMap<Long, String> timeScaleCodeHashMap,
			HashMap<Long, FastDateFormat> dateFormatHashMap, String[] timeScaleOptions) {
		if (timeScaleCodeHashMap == null) {
			timeScaleCodeHashMap = new HashMap<Long, String>();
			for (int i = 0; i < PERIODS.length; i++) {
				timeScaleCodeHashMap.put(PERIODS[i], ((RadioButton) findViewById(PERIOD_RADIO_BUTTON_IDS[i])).getText().toString());
			}
		}
		if (dateFormatHashMap == null) {
			dateFormatHashMap = new HashMap<Long, FastDateFormat>();
			for (int i = 0; i < PERIODS.length; i++) {
				dateFormatHashMap.put(PERIODS[i], FastDateFormat.getInstance(DATE_PATTERNS[i], ChartConstants.CHART_DISPLAY_TIME_ZONE));
			}
		}
		ChartPeriod.setChartPeriodTimeScaleCodeHashMap(timeScaleCodeHashMap);
		ChartPeriod.setChartPeriodDateFormatHashMap(dateFormatHashMap);
		for (int i = 0; i < PERIODS.length; i++) {
			findViewById(PERIOD_RADIO_BUTTON_IDS[i]).setVisibility(timeScaleOptions == null
					|| Arrays.asList(timeScaleOptions).contains(timeScaleCodeHashMap.get(PERIODS[i])) ? VISIBLE : GONE);
		}
		rgChartPeriod.check(ChartConstants.DEFAULT_CHART_PERIOD_RESID);
		chartPeriod = PERIODS[indexOf(ChartConstants.DEFAULT_CHART_PERIOD_RESID)];
		rgChartPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (indexOf(checkedId) >= 0) {
					chartPeriod = PERIODS[indexOf(checkedId)];
					reloadChart(lastUpdate);
				}
			}
		});
	}

	/**
	 * Sets the chart up for one rate: its settings, listeners and current rate; the screen then
	 * loads the bars (reloadChart). The session (company, user, user type, security context),
	 * chart count and contract id are not needed by this plain chart.
	 */
	public void initializeChart(String coCode, String userCode, String userType, int chartCount, String rateCode,
			int contractId, View.OnClickListener onClickOpenChartSettingListener, Date lastUpdate,
			SecurityContext securityContext, int themeColor, RateChartView.OnIndicatorClickedListener onIndicatorClickedListener,
			OnTrendLineMorePressedListener onTrendLineMorePressedListener, final OnMorePressedListener onMorePressedListener,
			int chartBidAskMode, RateVo rateVo, SpreadVo spreadVo) {
		this.rateCode = rateCode;
		this.chartBidAskMode = chartBidAskMode;
		this.lastUpdate = lastUpdate;
		if (spreadVo != null) {
			double bidShift = spreadVo.getBidSpread() == null ? 0 : -spreadVo.getBidSpread().doubleValue();
			double askShift = spreadVo.getAskSpread() == null ? 0 : spreadVo.getAskSpread().doubleValue();
			spreadShift = pick(bidShift, askShift);
		}
		Integer rateScale = ChartConstants.RATE_SCALE_HASH_MAP.get(rateCode);
		rateChartView.setRateScale(rateScale != null ? rateScale : ChartConstants.DataConstants.DEFAULT_RAET_SCALE);
		rateChartView.setListeners(onIndicatorClickedListener, onTrendLineMorePressedListener);
		lyChartToolBar.setBackgroundColor(themeColor);
		findViewById(R.id.btnChartSetting).setOnClickListener(onClickOpenChartSettingListener);
		findViewById(R.id.btnChartMore).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onMorePressedListener.onMorePressed();
			}
		});
		chartSetting = new ChartSetting(getContext());
		chartSetting.setLastSymbol(rateCode);
		updateChartSetting();
		if (rateVo != null) {
			rateChartView.addRate(rateVo.getLastUdt().getTime(), chartRate(rateVo));
		}
	}

	public void updateChartSetting() {
		if (chartSetting != null) {
			rateChartView.setSetting(chartSetting.getIndicators(), chartSetting.getTrendLines(rateCode));
		}
	}

	/**
	 * Asks the chart data service for the rate's bars of the chosen period up to the given time;
	 * the answer replaces the chart's bars unless another reload has started since.
	 */
	public void reloadChart(Date toDate) {
		if (rateCode == null || toDate == null) {
			return;
		}
		lastUpdate = toDate;
		final int load = ++loadCount;
		final long period = chartPeriod;
		final double shift = spreadShift;
		final String address = SystemConstants.getHttpServiceAddress(ChartConstants.URL);
		final String query = "symbol=" + encode(rateCode) + "&timeScale=" + encode(ChartPeriod.getTimeScaleCodeByChartPeriod(period))
				+ "&bidAsk=" + bidAskCode() + "&to=" + toDate.getTime() + "&count=" + ChartConstants.REQUEST_BAR_COUNT;
		new Thread() {
			@Override
			public void run() {
				final List<RateChartView.Bar> bars = new ArrayList<RateChartView.Bar>();
				try {
					BufferedReader reader = new BufferedReader(new InputStreamReader(
							new URL(address + (address.contains("?") ? "&" : "?") + query).openStream(), "UTF-8"));
					try {
						// One bar a line: time (ms), open, high, low, close.
						for (String line = reader.readLine(); line != null; line = reader.readLine()) {
							String[] values = line.trim().split(",");
							if (values.length == 5) {
								bars.add(new RateChartView.Bar(Long.parseLong(values[0]), Double.parseDouble(values[1]) + shift,
										Double.parseDouble(values[2]) + shift, Double.parseDouble(values[3]) + shift,
										Double.parseDouble(values[4]) + shift));
							}
						}
					} finally {
						reader.close();
					}
				} catch (Exception e) {
					logger.error("Chart data of " + rateCode + " could not be loaded", e);
				}
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (load == loadCount) {
							rateChartView.setBars(period, bars);
						}
					}
				});
			}
		}.start();
	}

	/** A rate update moves the current rate and extends the last bar or opens a new one. */
	public void rateUpdate(RateVo rateVo) {
		if (rateVo != null && rateCode != null && rateCode.equals(rateVo.getRateCode())) {
			lastUpdate = rateVo.getLastUdt();
			rateChartView.addRate(lastUpdate.getTime(), chartRate(rateVo));
		}
	}

	public void resizeChartContent() {
		rateChartView.requestLayout();
		rateChartView.invalidate();
	}

	public int getCharToolBarHeight() {
		return lyChartToolBar.getHeight();
	}

	/** The displayed bid, ask or mid rate, as the chart's bid/ask mode says. */
	private double chartRate(RateVo rateVo) {
		return pick((rateVo.getDisplayBid() != null ? rateVo.getDisplayBid() : rateVo.getBid()).doubleValue(),
				(rateVo.getDisplayAsk() != null ? rateVo.getDisplayAsk() : rateVo.getAsk()).doubleValue());
	}

	/** The bid, the ask or their middle, as the chart's bid/ask mode says. */
	private double pick(double bid, double ask) {
		String code = bidAskCode();
		return "B".equals(code) ? bid : "A".equals(code) ? ask : (bid + ask) / 2;
	}

	private String bidAskCode() {
		switch (chartBidAskMode) {
		case ChartConstants.CHART_BID_ASK_MODE_ASK:
		case ChartConstants.CHART_BID_ASK_MODE_ASK_MID_RATE:
			return "A";
		case ChartConstants.CHART_BID_ASK_MODE_MID_RATE:
			return "M";
		default:
			return "B";
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int indexOf(int radioButtonId) {
		for (int i = 0; i < PERIOD_RADIO_BUTTON_IDS.length; i++) {
			if (PERIOD_RADIO_BUTTON_IDS[i] == radioButtonId) {
				return i;
			}
		}
		return -1;
	}
}
