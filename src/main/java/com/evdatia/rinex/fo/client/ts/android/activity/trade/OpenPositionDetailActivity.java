/*
 * Closes part or all of one cached position, found by the first ref of openPositionRefs, at the
 * current close rate. The other button instead hands over to New Order for a close order on the
 * position. The detail line with ref, side, lots, open price, close rate and profit is redrawn on
 * each rate update for the symbol. The lots field starts at the whole position.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * Open Position Detail: closes the lots entered of the position of "openPositionRefs", or opens
 * New Order for a close order on it.
 */
public class OpenPositionDetailActivity extends TradeFormActivity {

	private OpenPositionVo openPositionVo;

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		setTitle(R.string.title_open_position);
		openPositionVo = openPositionCache.get(getRefExtra("openPositionRefs"));
		showOnly(tvDetail, etLots, btnOther);
		btnSubmit.setText(R.string.button_close_position);
		btnOther.setText(R.string.button_close_order);
		if (openPositionVo != null) {
			etLots.setText(TradingStationHelper.toText(openPositionVo.getLot()));
			showPosition();
		}
	}

	@Override
	protected void onPostExecuteRateUpdatedOnUiThread(RateVo rateVo) {
		if (openPositionVo != null && rateVo.getRateCode().equals(getSymbol())) {
			showPosition();
		}
	}

	private BigDecimal getCloseRate() {
		// The helper picks the close rate for the position's opening side from the symbol's
		// current RateVo.
		return TradingStationHelper.getCloseRateByOpenBuySell(getCurrentRateVo(getSymbol()), openPositionVo.getBs());
	}

	private void showPosition() {
		tvDetail.setText(getString(R.string.format_open_position, openPositionVo.getRef(),
				com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper.getBuySellText(this, openPositionVo.getBs()),
				TradingStationHelper.toText(openPositionVo.getLot()), TradingStationHelper.toText(openPositionVo.getPce()),
				TradingStationHelper.toText(getCloseRate()), TradingStationHelper.toText(openPositionVo.getProfitLoss())));
	}

	@Override
	protected int sendRequest(boolean other) throws Exception {
		if (openPositionVo == null) {
			return 0;
		}
		// Closing trades the opposite side: a buy position is closed by a sell, and any other side
		// by a buy.
		String closeBuySell = "B".equals(openPositionVo.getBs()) ? "S" : "B";
		if (other) {
			saveExtraString("newTradeBuySell", closeBuySell);
			changeActivity(NewOrderActivity.class, getIntent().getExtras());
			// Returns 0 so no confirmation is awaited here; New Order sends its own request.
			return 0;
		}
		BigDecimal lot = getNumber(etLots);
		if (lot == null) {
			return 0;
		}
		addTradeManager.addTradeRequest(getCoCode(), getUserCode(), getUserType(), getClientCode(),
				openPositionVo.getCont(), closeBuySell, lot, getCloseRate(), BigDecimal.ZERO, false,
				new Long[] { openPositionVo.getRef() }, new BigDecimal[] { lot }, lot.compareTo(openPositionVo.getLot()) < 0,
				null, null, null, null, -1L, false);
		return R.string.message_trade_done;
	}
}
