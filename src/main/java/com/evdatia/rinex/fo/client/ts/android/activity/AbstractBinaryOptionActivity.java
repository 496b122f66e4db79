/*
 * Runs the binary option screen on top of SingleRateAwareActivity. initializeWidgets builds the
 * chart, the option panel and the two list adapters. applyDefaultValues uses them, so it must run
 * afterwards; it adjusts the current rate for the panel and fills the lists. A buy or sell tap
 * records the side, shows a transparent dialog and passes the selected definition to the
 * subclass's submitNewBinaryOption. Results come back through tradeObserver, registered in
 * onResume and removed in tearDown, and end in processTradeUpdated. binaryOptionRateUpdated sends
 * the raw rate to the chart and the adjusted one to the panel.
 */
package com.evdatia.rinex.fo.client.ts.android.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdatia.rinex.android.chart.widget.ChartPanel;
import com.evdatia.rinex.fo.client.ts.android.activity.base.SingleRateAwareActivity;
import com.evdatia.rinex.fo.client.ts.android.activity.settings.SettingsChartLineDetailActivity;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityTradeObserver;
import com.evdatia.rinex.fo.client.ts.android.util.BinaryOptionUtils;
import com.evdatia.rinex.fo.client.ts.android.widget.BinaryOptionPanel;
import com.evdatia.rinex.fo.client.ts.android.widget.listener.OnClickOpenChartSettingListener;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.fo.common.constant.RtnCode;
import com.evdatia.rinex.tradingStationPrototype.R;
import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.List;

/**
 * The binary option screen: the chart of the rate, the panel that places a call or put on it and the
 * rate's open positions and liquidations. The subclass supplies the definitions, the positions and
 * the trade request.
 */
public abstract class AbstractBinaryOptionActivity extends SingleRateAwareActivity
		implements BinaryOptionPanel.BinaryOptionPanelListener {

	protected ChartPanel chartPanel;
	protected BinaryOptionPanel binaryOptionPanel;
	protected ArrayAdapter<OpenPositionVo> openPositionListAdapter;
	protected ArrayAdapter<LiquidationVo> liquidationListAdapter;
	/**
	 * The rate after BinaryOptionUtils adjusts its bid and ask for the panel; the chart is given
	 * the unadjusted rate.
	 */
	protected RateVo currentBinaryOptionRateVo;
	protected ContractVo contractVo;
	/**
	 * Stays BUY until submit stores the side of a tap.
	 */
	protected String sellBuy = Constant.BUY;
	/**
	 * Stays -1 until showConfirmationDialog stores a trade reference.
	 */
	protected long tradeRef = -1L;
	protected boolean isCallPuButtonClicked;
	/**
	 * The dialog from the latest submit's showTransparentDialog call.
	 */
	protected Dialog binaryOptionTransparaentDialog;

	/**
	 * Injected proxy that tradeObserver is registered with while the screen is resumed.
	 */
	@Inject
	private TradeProxy tradeProxy;

	/** Trade results reach the callbacks while the screen shows. */
	private final InsideActivityTradeObserver tradeObserver = new InsideActivityTradeObserver() {
		public void tradeUpdatedSuccessfully(short returnCode, TradeVo tradeVo) {
			tradeUpdatedSuccessfullyCallback(returnCode, tradeVo);
		}

		public void tradeUpdatedFailed(short returnCode, TradeVo tradeVo) {
			tradeUpdatedFailedCallback(returnCode, tradeVo);
		}
	};

	@Override
	protected int getLayoutResourceId() {
		return R.layout.binary_option;
	}

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		// The contract for the selected rate code is set up before any widget is looked up.
		initializeContractVo(getSelectedRateCode());
		chartPanel = (ChartPanel) findViewById(R.id.chartPanel);
		chartPanel.initializeChartPeriodRadioButton(null, null, null);
		// The more-button listener opens the chart line settings; the rate code, session values
		// and current rate come from the base activity.
		chartPanel.initializeChart(getCoCode(), getUserCode(), getUserType(), 1, getSelectedRateCode(), -1,
				new OnClickOpenChartSettingListener(this, getSelectedRateCode()), getCurrentRateVo().getLastUdt(),
				securityContext, applicationConfigurationManager.getThemeColor(), null, null,
				new ChartPanel.OnMorePressedListener() {
					public void onMorePressed() {
						changeActivity(SettingsChartLineDetailActivity.class);
					}
				}, getChartBidAskModeFromSystemParam(), getCurrentRateVo(), getSpreadVoByRateCode(getSelectedRateCode()));
		chartPanel.reloadChart(getCurrentRateVo().getLastUdt());
		binaryOptionPanel = (BinaryOptionPanel) findViewById(R.id.binaryOptionPanel);
		binaryOptionPanel.setBinaryOptionPanelListener(this);
		// The panel's choices are the subclass's definitions.
		binaryOptionPanel.setBoDefList(getBoDefList());
		openPositionListAdapter = createListAdapter(R.id.lvOpenPositions);
		liquidationListAdapter = createListAdapter(R.id.lvLiquidations);
	}

	/**
	 * The adapter of a list of the layout: a row shows the side, then the rate and the lots, or a
	 * liquidation's closed rate and P/L.
	 */
	private <T extends TradeVo> ArrayAdapter<T> createListAdapter(int listViewId) {
		// simple_list_item_1 has a TextView as its root, which the cast in getView relies on.
		ArrayAdapter<T> adapter = new ArrayAdapter<T>(this, android.R.layout.simple_list_item_1) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				TradeVo vo = getItem(position);
				// A liquidation row is its type, close price and P/L; any other row is its type,
				// trade rate and lots, two spaces apart. For example, type B, rate 1.25 and lots 2
				// gives "B  1.25  2".
				view.setText(vo.getTradeType() + "  " + (vo instanceof LiquidationVo
						? ((LiquidationVo) vo).getClosePce() + "  " + vo.getProfitLoss() : vo.getTradeRate() + "  " + vo.getLots()));
				return view;
			}
		};
		((ListView) findViewById(listViewId)).setAdapter(adapter);
		return adapter;
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		// Adjusted here because the panel shows the binary option bid and ask rather than the
		// plain rate.
		currentBinaryOptionRateVo = BinaryOptionUtils.adjustBinaryOptionBidAskRate(getCurrentRateVo());
		binaryOptionPanel.initializeSettings(securityContext, getSelectedRateCode());
		binaryOptionPanel.rateUpdate(currentBinaryOptionRateVo);
		onOpenPositionAndLiquidationUpdate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Trade results are received from each resume until tearDown unregisters the observer.
		tradeProxy.register(tradeObserver);
		// The panel and lists are shown or hidden for the orientation each time the screen
		// resumes.
		prepareBinaryOptionOverlayPanel(getResources().getConfiguration().orientation);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		prepareBinaryOptionOverlayPanel(newConfig.orientation);
	}

	private void prepareBinaryOptionOverlayPanel(int orientation) {
		// Any orientation other than landscape, undefined included, gets the portrait arrangement.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			prepareBinaryOptionOverlayPanelForLandscapeMode(orientation);
		} else {
			prepareBinaryOptionOverlayPanelForPortraitMode(orientation);
		}
	}

	/** Portrait shows the main panel and the position and liquidation lists below the chart. */
	protected void prepareBinaryOptionOverlayPanelForPortraitMode(int orientation) {
		binaryOptionPanel.setVisibility(View.VISIBLE);
		findViewById(R.id.lvOpenPositions).setVisibility(View.VISIBLE);
		findViewById(R.id.lvLiquidations).setVisibility(View.VISIBLE);
	}

	/** Landscape gives the whole screen to the chart. */
	protected void prepareBinaryOptionOverlayPanelForLandscapeMode(int orientation) {
		binaryOptionPanel.setVisibility(View.GONE);
		findViewById(R.id.lvOpenPositions).setVisibility(View.GONE);
		findViewById(R.id.lvLiquidations).setVisibility(View.GONE);
	}

	@Override
	public void onButtonBuyClick(RelativeLayout panel) {
		// Buy places a CALL; sell places a PUT.
		submit(Constant.BUY, Constant.CALL);
	}

	@Override
	public void onButtonSellClick(RelativeLayout panel) {
		submit(Constant.SELL, Constant.PUT);
	}

	private void submit(String bs, String cp) {
		BoDefVo boDefVo = getSelectedBoDefVo();
		// With no definition selected, nothing changes: no side is stored and no dialog shows.
		if (boDefVo == null) {
			return;
		}
		sellBuy = bs;
		isCallPuButtonClicked = true;
		// The dialog is up before the request is handed to the subclass.
		binaryOptionTransparaentDialog = showTransparentDialog();
		submitNewBinaryOption(cp, boDefVo);
	}

	protected BoDefVo getSelectedBoDefVo() {
		return binaryOptionPanel.getSelectedBoDefVo();
	}

	protected String getPremiumValue() {
		return binaryOptionPanel.getPremiumValue();
	}

	/** The premium typed in the panel that was tapped; text that is no number gives 0. */
	protected BigDecimal getPremiumAmount() {
		try {
			// For example, "12.5" gives 12.5, while "" or "abc" throws NumberFormatException and
			// gives 0.
			return new BigDecimal(getPremiumValue());
		} catch (NumberFormatException e) {
			return BigDecimal.ZERO;
		}
	}

	protected String getTradeAnalysisCode() {
		// Null unless a subclass overrides it.
		return null;
	}

	public void setContractVo(ContractVo contractVo) {
		this.contractVo = contractVo;
	}

	protected void binaryOptionRateUpdated(RateVo rateVo) {
		// The adjusted rate is kept for the panel, while the chart gets the raw rate.
		currentBinaryOptionRateVo = BinaryOptionUtils.adjustBinaryOptionBidAskRate(rateVo);
		chartPanel.rateUpdate(rateVo);
		binaryOptionPanelRateUpdate();
	}

	protected void binaryOptionPanelRateUpdate() {
		binaryOptionPanel.rateUpdate(currentBinaryOptionRateVo);
	}

	protected void onOpenPositionAndLiquidationUpdate() {
		// Each list is cleared and refilled, so rows always mirror what the subclass currently
		// returns.
		openPositionListAdapter.clear();
		openPositionListAdapter.addAll(getOpenPositionList());
		liquidationListAdapter.clear();
		liquidationListAdapter.addAll(getLiquidationList());
	}

	/** A zero code shows the subclass's confirmation; any other code shows the message given. */
	protected void showConfirmationDialog(short returnCode, long ref, String message) {
		// The reference is stored even when the code is not valid.
		tradeRef = ref;
		if (returnCode == RtnCode.RTN_VALID) {
			showConfirmationDialogAfterSuccessfulSubmission();
		} else {
			showErrorMessageDialog(message);
		}
	}

	protected Dialog createConfirmationDialog(int messageResId, String leftButtonText, final Class<?> leftButtonClazz,
			String rightButtonText, final Class<?> rightButtonClazz) {
		// The left button is the negative button and the right one the positive; either opens its
		// class through changeActivity.
		return new AlertDialog.Builder(this).setMessage(messageResId)
				.setNegativeButton(leftButtonText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						changeActivity(leftButtonClazz);
					}
				})
				.setPositiveButton(rightButtonText, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						changeActivity(rightButtonClazz);
					}
				}).create();
	}

	@Override
	protected void tearDown() {
		// The observer is removed before the base teardown runs.
		tradeProxy.unregister(tradeObserver);
		super.tearDown();
	}

	/** Ends the wait for the trade; the subclass then tells its outcome. */
	protected void tradeUpdatedSuccessfullyCallback(short returnCode, TradeVo trdVo) {
		// Both outcomes lead to processTradeUpdated, with the short code widened to int.
		processTradeUpdated(returnCode);
	}

	protected void tradeUpdatedFailedCallback(short returnCode, TradeVo trdVo) {
		processTradeUpdated(returnCode);
	}

	protected abstract void processTradeUpdated(int returnCode);

	protected abstract List<BoDefVo> getBoDefList();

	protected abstract List<OpenPositionVo> getOpenPositionList();

	protected abstract List<BigDecimal> getOpenPositionRateList();

	protected abstract List<LiquidationVo> getLiquidationList();

	protected abstract List<RateVo> getRateListByRateCode(String rateCode);

	protected abstract RateVo getRateVoByContract(String cont);

	protected abstract void openPositionExpired(OpenPositionVo openPositionVo);

	protected abstract long getCurrentTime();

	protected abstract void initializeContractVo(String rateCode);

	/**
	 * Receives CALL or PUT and the selected definition; the matching side is already in sellBuy.
	 */
	protected abstract void submitNewBinaryOption(String callPut, BoDefVo boDefVo);

	protected abstract void showConfirmationDialogAfterSuccessfulSubmission();

	/**
	 * Called by submit just before submitNewBinaryOption; the dialog it returns is kept in
	 * binaryOptionTransparaentDialog.
	 */
	protected abstract Dialog showTransparentDialog();
}
