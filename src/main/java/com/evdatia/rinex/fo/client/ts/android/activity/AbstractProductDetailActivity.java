/*
 * Shows one selected rate as a large rate panel above a chart, with two buttons leading to the new
 * trade and new order screens for that rate. initializeWidgets looks up the views and wires the
 * chart with its settings, indicator and trend-line listeners. applyDefaultValues then fills the
 * title and rate panel. Each rate update is pushed to both the panel and the chart. The chart is
 * reloaded up to the current rate's last update time on resume and after a reconnect, and the
 * full-screen layout is recomputed on resume and on configuration change.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import android.content.res.Configuration;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evdatia.rinex.android.chart.line.TrendLine;
import com.evdatia.rinex.android.chart.widget.ChartPanel;
import com.evdatia.rinex.android.chart.widget.RateChartView;
import com.evdatia.rinex.fo.client.ts.android.activity.base.SingleRateAwareActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.settings.SettingsChartIndicatorDetailModifyActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.settings.SettingsChartLineDetailActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.NewOrderActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.trade.NewTradeActivity;
import com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.android.util.TradingStationUtils;
import com.evdatia.rinex.fo.client.ts.android.widget.ChartContainer;
import com.evdatia.rinex.fo.client.ts.android.widget.DetailedRateDisplayPanel;
import com.evdatia.rinex.fo.client.ts.android.widget.OnClickActionListener;
import com.evdatia.rinex.fo.client.ts.android.widget.listener.OnClickOpenChartSettingListener;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * This activity displays the basic view of product detail with a large rate
 * panel and a chart panel.<br/>
 * Two option buttons redirect to the new trade and new order screens for the
 * selected rate.
 *
 */
public abstract class AbstractProductDetailActivity extends SingleRateAwareActivity {

	/**
	 * Views are assigned only in initializeWidgets; the methods below that use them rely on it
	 * having run first.
	 */
	private DetailedRateDisplayPanel detailedRateDisplayPanel;

	private TextView tvTitle;

	private ChartContainer chartContainer;
	private ChartPanel chartPanel;

	private Button btnOptionLeft;
	private Button btnOptionRight;

	@Override
	protected int getLayoutResourceId() {
		return R.layout.product_detail;
	}

	@Override
	protected int getSelcetedNavigationItem() {
		// Fixed index of the navigation item shown as selected while this screen is open.
		return 1;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings are re-read before the reload, so the reloaded chart uses them, for example
		// after returning from a chart settings screen opened from the listeners below.
		chartPanel.updateChartSetting();
		reloadChart();
		// Whether the chart fills the screen depends on the current configuration, such as
		// orientation, so it is recomputed each time the screen resumes.
		TradingStationUtils.setIsChartFullScreen(chartContainer,
				accountBalanceBar, getResources().getConfiguration(),
				securityContext);
	};

	@Override
	public void reconnectCompleted() {
		super.reconnectCompleted();
		reloadChart();
	}

	/**
	 * Does nothing while no current rate exists, because the reload needs that rate's last update
	 * time.
	 */
	private void reloadChart() {
		RateVo currentRateVo = getCurrentRateVo();
		if (currentRateVo != null) {
			chartPanel.reloadChart(currentRateVo.getLastUdt());
		}
	}

	/**
	 * Buy/sell-aware changes are ignored here; the panel and chart are refreshed from
	 * onPostExecuteRateUpdatedOnUiThread instead.
	 */
	@Override
	protected void buySellAwareRateUpdated(BigDecimal currentRate,
			boolean buySellToggled) {
		// do nothing
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		tvTitle = findTextViewById(R.id.tvTitle, true);
		detailedRateDisplayPanel = (DetailedRateDisplayPanel) findViewById(R.id.detailedRateDisplayPanel);
		btnOptionLeft = findButtonById(R.id.btnOptionLeft,
				new OnClickActionListener(this) {
					@Override
					protected void actionPerformed(View v) {
						redirectToNewTradeOrNewOrder(NewTradeActivity.class);
					}
				}, true);
		btnOptionRight = findButtonById(R.id.btnOptionRight,
				new OnClickActionListener(this) {
					@Override
					protected void actionPerformed(View v) {
						redirectToNewTradeOrNewOrder(NewOrderActivity.class);
					}
				}, true);

		chartContainer = (ChartContainer) findViewById(R.id.lyChartPanelContainer);
		chartPanel = (ChartPanel) findViewById(R.id.chartPanel);

		final String rateCode = getSelectedRateCode();
		final RateVo currentRateVo = getCurrentRateVo();

		chartPanel.initializeChartPeriodRadioButton(null, null, null);
		// Without a rate yet there is no last update time to load the chart up to.
		chartPanel.initializeChart(getCoCode(), getUserCode(), getUserType(),
				1, rateCode, -1,
				new OnClickOpenChartSettingListener(this, rateCode),
				currentRateVo != null ? currentRateVo.getLastUdt() : null, securityContext,
				applicationConfigurationManager.getThemeColor(),
				new RateChartView.OnIndicatorClickedListener() {

					@Override
					public void onIndicatorClicked(String abbreviation, int pos) {

						// The indicator abbreviation, its position and the rate code are saved
						// before changeActivity is called with the intent's extras, so the
						// indicator settings screen gets all three.
						saveExtraString("technicalAnalysis", abbreviation);
						saveExtraInt("technicalAnalysisIndex", pos);
						saveExtraString("symbol", rateCode);
						changeActivity(
								SettingsChartIndicatorDetailModifyActivity.class,
								getIntent().getExtras());
					}
				}, new ChartPanel.OnTrendLineMorePressedListener() {

					@Override
					public void onTrendLineMorePressed(
							final TrendLine trendLine) {
						// Only the trend line's index is saved here; the symbol is not set in this
						// listener.
						saveExtraInt("trendLineIndex",
								trendLine.getIndex());
						changeActivity(SettingsChartLineDetailActivity.class,
								getIntent().getExtras());
					}
				}, new ChartPanel.OnMorePressedListener() {

					@Override
					public void onMorePressed() {
						// Opens the line settings screen without passing the intent's extras.
						changeActivity(SettingsChartLineDetailActivity.class);
					}
				}, getChartBidAskModeFromSystemParam(),
				getRateVoByRateCode(rateCode), getSpreadVoByRateCode(rateCode));
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();

		// The title is simply the selected rate code.
		tvTitle.setText(getSelectedRateCode());
		TradingStationHelper.initializeDetailedRateDisplayPanel(
				detailedRateDisplayPanel, getCurrentRateVo(), true);

		btnOptionLeft.setText(getString(R.string.button_new_trade));
		btnOptionRight.setText(getString(R.string.button_new_order));
	}

	@Override
	protected void onPostExecuteRateUpdatedOnUiThread(final RateVo currentRateVo) {
		// Every rate update goes to both the large panel and the chart, so the two stay in step.
		updateRateDisplayPanel(detailedRateDisplayPanel, currentRateVo);
		chartPanel.rateUpdate(currentRateVo);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Reads the configuration from the resources after the super call instead of using
		// newConfig.
		TradingStationUtils.setIsChartFullScreen(chartContainer,
				accountBalanceBar, getResources().getConfiguration(),
				securityContext);
	}

	/**
	 * Both option buttons share this path and differ only in the target class; each passes the
	 * selected symbol with "B" as the side before forwarding the intent's extras.
	 */
	private void redirectToNewTradeOrNewOrder(final Class<?> clazz) {
		saveExtraString("symbol", getSelectedRateCode());
		saveExtraString("newTradeBuySell", "B");
		changeActivity(clazz, getIntent().getExtras());
	}
}
