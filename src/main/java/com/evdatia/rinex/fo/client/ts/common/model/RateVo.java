/*
 * A mutable rate record with a setter for every field, so a rate can be updated in place when a
 * new quote arrives. Nothing here derives one field from another.
 */
package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A rate (data id D1100). The display rates are the raw ones with the client's spread applied by the rate cache.
 */
public class RateVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String rateCode;
	private BigDecimal bid;
	private BigDecimal ask;
	private BigDecimal high;
	private BigDecimal low;
	private Date lastUdt;
	/**
	 * Kept apart from bid and ask, so the raw prices stay available after the spread is applied.
	 */
	private BigDecimal displayBid;
	private BigDecimal displayAsk;

	public String getRateCode() {
		return rateCode;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	public BigDecimal getBid() {
		return bid;
	}

	public void setBid(BigDecimal bid) {
		this.bid = bid;
	}

	public BigDecimal getAsk() {
		return ask;
	}

	public void setAsk(BigDecimal ask) {
		this.ask = ask;
	}

	public BigDecimal getHigh() {
		return high;
	}

	public void setHigh(BigDecimal high) {
		this.high = high;
	}

	public BigDecimal getLow() {
		return low;
	}

	public void setLow(BigDecimal low) {
		this.low = low;
	}

	public Date getLastUdt() {
		return lastUdt;
	}

	public void setLastUdt(Date lastUdt) {
		this.lastUdt = lastUdt;
	}

	/**
	 * Returns null until setDisplayBid is called; this class never computes it from bid.
	 */
	public BigDecimal getDisplayBid() {
		return displayBid;
	}

	public void setDisplayBid(BigDecimal displayBid) {
		this.displayBid = displayBid;
	}

	/**
	 * Returns null until setDisplayAsk is called; this class never computes it from ask.
	 */
	public BigDecimal getDisplayAsk() {
		return displayAsk;
	}

	public void setDisplayAsk(BigDecimal displayAsk) {
		this.displayAsk = displayAsk;
	}
}
