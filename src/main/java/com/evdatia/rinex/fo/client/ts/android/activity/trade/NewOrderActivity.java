/*
 * Places a limit or stop order for the symbol extra, or a close order when openPositionRefs names
 * a cached position. applyDefaultValues prefills the rate with the current rate of the checked
 * side, and for a close order also the position's lots. sendRequest reads both fields and sends
 * one add-order request with day expiry.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * New Order: a limit or stop order; opened with "openPositionRefs", one that closes that position.
 */
public class NewOrderActivity extends TradeFormActivity {

	private OpenPositionVo openPositionVo;

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		setTitle(R.string.title_new_order);
		openPositionVo = openPositionCache.get(getRefExtra("openPositionRefs"));
		showOnly(rgBuySell, rgOrderType, etRate, etLots);
		btnSubmit.setText(R.string.button_place_order);
		etRate.setText(TradingStationHelper.toText(getTradeRate()));
		if (openPositionVo != null) {
			// The side and lots of a close order are the position's.
			findViewById(R.id.rbBuy).setEnabled(false);
			findViewById(R.id.rbSell).setEnabled(false);
			etLots.setText(TradingStationHelper.toText(openPositionVo.getLot()));
		}
	}

	@Override
	protected int sendRequest(boolean other) throws Exception {
		BigDecimal rate = getNumber(etRate);
		BigDecimal lot = getNumber(etLots);
		if (rate == null || lot == null) {
			return 0;
		}
		// Anything other than the limit button counts as stop.
		boolean limit = rgOrderType.getCheckedRadioButtonId() == R.id.rbLimit;
		ContractVo contractVo = getContractVo();
		// The entered rate fills only the limit or the stop slot, and the other slot is null. A
		// close order also carries the close type and the position's ref.
		addAmendCancelOrderManager.addOrderRequest(getCoCode(), getUserCode(), getUserType(), getClientCode(),
				contractVo == null ? null : contractVo.getCont(), getBuySell(), lot,
				openPositionVo == null ? Constant.ORDER_TYPE_NEW : Constant.ORDER_TYPE_CLOSE, limit ? rate : null,
				limit ? null : rate, openPositionVo == null ? null : openPositionVo.getRef(), Constant.ORDER_EXP_MODE_DAY);
		return R.string.message_order_done;
	}
}
