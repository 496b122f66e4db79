/*
 * A TradeVo for a closed position whose shared accessors return its own values: getTradeRate gives
 * the open price and getTransactionDate the liquidation date. Apart from setOpenPosRef, the fields
 * are set through setters and read back only via these mappings and getClosePce.
 */
package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.client.ts.common.model.extra.OpenPositionOrLiquidationAware;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A closed (part of a) position (data id D1500), with the P/L it booked.
 */
public class LiquidationVo extends TradeVo implements OpenPositionOrLiquidationAware {

	private static final long serialVersionUID = 1L;

	private BigDecimal openPce;
	private BigDecimal closePce;
	private Date liqDate;
	private Long openPosRef;

	public void setOpenPce(BigDecimal openPce) {
		this.openPce = openPce;
	}

	public BigDecimal getClosePce() {
		return closePce;
	}

	public void setClosePce(BigDecimal closePce) {
		this.closePce = closePce;
	}

	public void setLiqDate(Date liqDate) {
		this.liqDate = liqDate;
	}

	public Long getOpenPosRef() {
		return openPosRef;
	}

	public void setOpenPosRef(Long openPosRef) {
		this.openPosRef = openPosRef;
	}

	/**
	 * The liquidation date stands as the transaction date.
	 */
	public Date getTransactionDate() {
		return liqDate;
	}

	/**
	 * The trade rate is the open price, not the close price.
	 */
	public BigDecimal getTradeRate() {
		return openPce;
	}
}
