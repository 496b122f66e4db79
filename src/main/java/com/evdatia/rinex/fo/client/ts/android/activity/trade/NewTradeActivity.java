/*
 * Sends a market trade of the entered lots for the symbol extra. The detail line shows the current
 * rate of the checked side. It is refreshed when the side changes and when a rate update for this
 * symbol arrives. The rate sent is read again at the moment of sending.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import android.widget.RadioGroup;

import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * New Trade: a market trade of the lots entered at the current rate of its side.
 */
public class NewTradeActivity extends TradeFormActivity {

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		rgBuySell.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				tvDetail.setText(TradingStationHelper.toText(getTradeRate()));
			}
		});
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		setTitle(R.string.title_new_trade);
		showOnly(tvDetail, rgBuySell, etLots);
		btnSubmit.setText(R.string.button_place_trade);
		tvDetail.setText(TradingStationHelper.toText(getTradeRate()));
	}

	@Override
	protected void onPostExecuteRateUpdatedOnUiThread(RateVo rateVo) {
		// Updates for other symbols are ignored.
		if (rateVo.getRateCode().equals(getSymbol())) {
			tvDetail.setText(TradingStationHelper.toText(getTradeRate()));
		}
	}

	@Override
	protected int sendRequest(boolean other) throws Exception {
		BigDecimal lot = getNumber(etLots);
		if (lot == null) {
			return 0;
		}
		ContractVo contractVo = getContractVo();
		// Only the contract, side, lots and rate vary here; the remaining arguments are the same
		// for every market trade this screen sends.
		addTradeManager.addTradeRequest(getCoCode(), getUserCode(), getUserType(), getClientCode(),
				contractVo == null ? null : contractVo.getCont(), getBuySell(), lot, getTradeRate(), BigDecimal.ZERO,
				true, null, null, false, null, null, null, null, -1L, false);
		return R.string.message_trade_done;
	}
}
