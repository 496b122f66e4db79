package com.evdatia.rinex.fo.client.ts.android.activity.base;

import com.google.inject.Inject;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityRateObserver;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.SpreadVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen about one rate, the one named by the extra "symbol" (buy or sell side from the extra
 * "newTradeBuySell"). While it shows, each update of that rate reaches
 * onPostExecuteRateUpdatedOnUiThread and then buySellAwareRateUpdated, on the UI thread.
 */
public abstract class SingleRateAwareActivity extends TradingStationActivity {

	@Inject
	protected RateProxy rateProxy;

	/** The rate code of the screen. */
	protected String selectedRateCode;
	/** "B" for the buy side, "S" for the sell side. */
	protected String buySell;

	private final InsideActivityRateObserver rateObserver = new InsideActivityRateObserver() {
		@Override
		public void rateUpdated(final RateVo rateVo) {
			if (!rateVo.getRateCode().equals(getSelectedRateCode())) {
				return;
			}
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onPostExecuteRateUpdatedOnUiThread(rateVo);
					buySellAwareRateUpdated("B".equals(buySell) ? rateVo.getDisplayAsk() : rateVo.getDisplayBid(), false);
				}
			});
		}
	};

	@Override
	protected void initializeWidgets() {
		assignSerializableAttributes();
		super.initializeWidgets();
	}

	/**
	 * Reads the screen's rate code and side from the intent extras. Without a rate code the
	 * screen takes the first rate code of the rate cache.
	 */
	protected void assignSerializableAttributes() {
		selectedRateCode = getIntent().getStringExtra("symbol");
		buySell = getIntent().getStringExtra("newTradeBuySell");
		if (selectedRateCode == null) {
			List<String> rateCodes = new ArrayList<String>(rateCache.getKeySet());
			Collections.sort(rateCodes);
			if (!rateCodes.isEmpty()) {
				selectedRateCode = rateCodes.get(0);
				saveExtraString("symbol", selectedRateCode);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		rateProxy.register(rateObserver);
	}

	@Override
	protected void onPause() {
		tearDown();
		super.onPause();
	}

	/** Stops following the rate. */
	protected void tearDown() {
		rateProxy.unregister(rateObserver);
	}

	/** Called after the connection has been made again. */
	public void reconnectCompleted() {
	}

	protected String getSelectedRateCode() {
		return selectedRateCode;
	}

	/** The screen's rate as the rate cache holds it now. */
	protected RateVo getCurrentRateVo() {
		return rateCache.get(getSelectedRateCode());
	}

	protected RateVo getRateVoByRateCode(String rateCode) {
		return rateCache.get(rateCode);
	}

	/** The spread of the rate code for the session's client (its trading category). */
	protected SpreadVo getSpreadVoByRateCode(String rateCode) {
		ClientVo clientVo = clientCache.get(getClientCode());
		return clientVo != null ? spreadCache.getSpreadVo(rateCode, clientVo.getTcat()) : null;
	}

	/** An update of the screen's rate, on the UI thread. */
	protected void onPostExecuteRateUpdatedOnUiThread(RateVo currentRateVo) {
	}

	/**
	 * The screen's rate on its side (ask for buy, bid for sell) after an update of the rate or a
	 * change of side.
	 */
	protected abstract void buySellAwareRateUpdated(BigDecimal currentRate, boolean buySellToggled);

	// ---------------------------------------------------------------------------------------------
	// Product detail and chart (issue F)

	/** The system parameter naming the rates the chart draws (ChartConstants.CHART_BID_ASK_MODE_…). */
	protected static final String CHART_BID_ASK_MODE_PARAM = "Ct_chart_bid_ask_mode";

	/** The chart's bid/ask mode from its system parameter; bid when it holds none. */
	protected int getChartBidAskModeFromSystemParam() {
		com.evdatia.rinex.fo.client.ts.common.model.SystemParamVo systemParamVo = systemParamCache.get(CHART_BID_ASK_MODE_PARAM);
		return systemParamVo != null && systemParamVo.getVal() != null && systemParamVo.getVal().trim().matches("[1-7]")
				? Integer.parseInt(systemParamVo.getVal().trim())
				: com.evdatia.rinex.android.chart.lang.ChartConstants.CHART_BID_ASK_MODE_BID;
	}

	/** Shows the rate's update on the detailed rate panel. */
	protected void updateRateDisplayPanel(com.evdatia.rinex.fo.client.ts.android.widget.DetailedRateDisplayPanel panel,
			RateVo rateVo) {
		panel.rateUpdated(rateVo);
	}
}
