package com.evdatia.rinex.fo.client.ts.android.activity.tradingcentral;

import com.evdatia.rinex.fo.client.ts.android.activity.trade.NewTradeActivity;

/**
 * The New Trade screen a trading central signal opens, for the signal's rate code and side.
 */
public class TradingCentralAwareNewTradeActivity extends NewTradeActivity {
}
