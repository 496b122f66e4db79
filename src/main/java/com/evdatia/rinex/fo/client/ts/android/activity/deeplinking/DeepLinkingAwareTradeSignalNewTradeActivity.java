package com.evdatia.rinex.fo.client.ts.android.activity.deeplinking;

import com.evdatia.rinex.fo.client.ts.android.activity.trade.NewTradeActivity;
import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * The New Trade screen a trade signal opens: the signal's symbol and side, its AE ("aeCode") and
 * price ("tssPrice") in the title.
 */
public class DeepLinkingAwareTradeSignalNewTradeActivity extends NewTradeActivity {

	@Override
	protected void applyDefaultValues() {
		super.applyDefaultValues();
		setTitle(getString(R.string.title_trade_signal, getIntent().getStringExtra("aeCode"), getIntent().getStringExtra("tssPrice")));
	}
}
