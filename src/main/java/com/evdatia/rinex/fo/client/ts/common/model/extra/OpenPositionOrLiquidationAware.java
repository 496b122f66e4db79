package com.evdatia.rinex.fo.client.ts.common.model.extra;

import java.math.BigDecimal;
import java.util.Date;

/**
 * What a position list row shows, for an open position or a liquidation alike.
 */
public interface OpenPositionOrLiquidationAware {

	String getRateMonitorSymbol();

	Date getTransactionDate();

	String getTradeType();

	BigDecimal getTradeRate();

	BigDecimal getLots();

	BigDecimal getProfitLoss();
}
