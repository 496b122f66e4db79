package com.evdatia.rinex.fo.client.ts.android.activity.core;

/**
 * The trade signal service screen (navigation item 11).
 */
public class TradeSignalActivity extends AbstractTradeSignalActivity {
}
