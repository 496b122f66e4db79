package com.evdatia.rinex.fo.client.ts.android.activity.base;

import com.google.inject.Inject;
import com.evdatia.rinex.android.chart.lang.ChartConstants;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityRateObserver;
import com.evdatia.rinex.fo.client.ts.android.widget.DetailedRateDisplayPanel;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.SpreadVo;
import com.evdatia.rinex.fo.client.ts.common.model.SystemParamVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A screen about the rate of the extra "symbol" (side: extra "newTradeBuySell"); while it shows,
 * its updates reach onPostExecuteRateUpdatedOnUiThread and buySellAwareRateUpdated on the UI thread.
 */
public abstract class SingleRateAwareActivity extends TradingStationActivity {

	@Inject
	protected RateProxy rateProxy;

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

	/** Without a rate code the screen takes the first one of the rate cache. */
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

	protected void tearDown() {
		rateProxy.unregister(rateObserver);
	}

	/** Called after the connection has been made again. */
	public void reconnectCompleted() {
	}

	protected String getSelectedRateCode() {
		return selectedRateCode;
	}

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

	protected void onPostExecuteRateUpdatedOnUiThread(RateVo currentRateVo) {
	}

	/** The rate on the screen's side (ask for buy, bid for sell). */
	protected abstract void buySellAwareRateUpdated(BigDecimal currentRate, boolean buySellToggled);

	/** The chart's bid/ask mode (ChartConstants.CHART_BID_ASK_MODE_…) from its system parameter; bid when none. */
	protected int getChartBidAskModeFromSystemParam() {
		SystemParamVo systemParamVo = systemParamCache.get("Ct_chart_bid_ask_mode");
		return systemParamVo != null && systemParamVo.getVal() != null && systemParamVo.getVal().trim().matches("[1-7]")
				? Integer.parseInt(systemParamVo.getVal().trim())
				: ChartConstants.CHART_BID_ASK_MODE_BID;
	}

	protected void updateRateDisplayPanel(DetailedRateDisplayPanel panel, RateVo rateVo) {
		panel.rateUpdated(rateVo);
	}
}
