/*
 * Amends or cancels one pending order, found in orderCache by the first ref of the orderRefs
 * extra. The order-type radio group picks which of the order's two rates the single rate field
 * edits. Those rates come from the close pair or the open pair, depending on the order's type.
 * Submit amends with the edited rate and keeps the order's other rate; the other button cancels
 * the order.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import android.widget.RadioGroup;

import com.evdatia.rinex.fo.client.ts.android.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.tradingStationPrototype.R;

import java.math.BigDecimal;

/**
 * Modify New Order: the order of "orderRefs"; amends its limit or stop rate (the one chosen) or
 * cancels it.
 */
public class ModifyNewOrderActivity extends TradeFormActivity {

	/**
	 * Null when the ref is missing or not cached; the fields then stay empty and both requests
	 * return 0.
	 */
	protected OrderVo orderVo;

	@Override
	protected void initializeWidgets() {
		super.initializeWidgets();
		// Refills the rate field from the order whenever the type changes, so an edit not yet
		// submitted is replaced.
		rgOrderType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				showRate();
			}
		});
	}

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		setTitle(R.string.title_modify_order);
		orderVo = orderCache.get(getRefExtra("orderRefs"));
		// Buy/sell and lots stay hidden because an amendment changes only a rate.
		showOnly(tvDetail, rgOrderType, etRate, btnOther);
		btnSubmit.setText(R.string.button_amend_order);
		btnOther.setText(R.string.button_cancel_order);
		if (orderVo != null) {
			tvDetail.setText(getDetail());
			// Shows limit when the order has a limit rate, so an order with only a stop rate
			// starts on stop. The direct showRate call covers a button that was already checked,
			// where check fires no change.
			rgOrderType.check(getRate(true) == null ? R.id.rbStop : R.id.rbLimit);
			showRate();
		}
	}

	protected String getDetail() {
		return getString(R.string.format_order, orderVo.getRef(), TradingStationHelper.getBuySellText(this, orderVo.getBs()),
				com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper.toText(orderVo.getLot()));
	}

	private boolean isClose() {
		return Constant.ORDER_TYPE_CLOSE.equals(orderVo.getType());
	}

	/** The order's limit or stop rate: the close rates of a close order, else the open ones. */
	private BigDecimal getRate(boolean limit) {
		if (limit) {
			return isClose() ? orderVo.getCloseLimitRate() : orderVo.getOpenLimitRate();
		}
		return isClose() ? orderVo.getCloseStopRate() : orderVo.getOpenStopRate();
	}

	private boolean isLimit() {
		return rgOrderType.getCheckedRadioButtonId() == R.id.rbLimit;
	}

	private void showRate() {
		if (orderVo != null) {
			etRate.setText(com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper.toText(getRate(isLimit())));
		}
	}

	@Override
	protected int sendRequest(boolean other) throws Exception {
		// Returning 0 means nothing was sent, so no confirmation is awaited.
		if (orderVo == null) {
			return 0;
		}
		if (other) {
			addAmendCancelOrderManager.cancelOrderRequest(getCoCode(), getUserCode(), getUserType(), getClientCode(),
					orderVo.getRef());
			return R.string.message_order_cancelled;
		}
		BigDecimal rate = getNumber(etRate);
		if (rate == null) {
			return 0;
		}
		addAmendCancelOrderManager.amendOrderRequest(getCoCode(), getUserCode(), getUserType(), getClientCode(),
				orderVo.getRef(), isLimit() ? rate : getRate(true), isLimit() ? getRate(false) : rate);
		return R.string.message_order_amended;
	}
}
