package com.evdatia.rinex.fo.client.ts.android.activity.deeplinking;

import android.view.View;

import com.evdatia.rinex.fo.client.ts.android.activity.trade.NewOrderActivity;
import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * The New Order screen an order signal opens: the signal's symbol and side, a limit order at its
 * "orderLimit" or else a stop order at its "orderStop", its AE and price in the title, and its
 * close levels, partial fill and expiry shown above the form.
 */
public class DeepLinkingAwareTradeSignalNewOrderActivity extends NewOrderActivity {

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		setTitle(getString(R.string.title_trade_signal, getIntent().getStringExtra("aeCode"), getIntent().getStringExtra("tssPrice")));
		String orderLimit = getIntent().getStringExtra("orderLimit");
		rgOrderType.check(orderLimit != null ? R.id.rbLimit : R.id.rbStop);
		etRate.setText(orderLimit != null ? orderLimit : getIntent().getStringExtra("orderStop"));
		tvDetail.setText(getString(R.string.trade_signal_order_levels, text("closeStop"), text("closeLimit"),
				text("orderPartialFill"), text("orderExpiryMode")));
		tvDetail.setVisibility(View.VISIBLE);
	}

	private String text(String extra) {
		String value = getIntent().getStringExtra(extra);
		return value == null ? "-" : value;
	}
}
