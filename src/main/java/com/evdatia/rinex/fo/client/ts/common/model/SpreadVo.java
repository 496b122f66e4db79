package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * The spread a trade category gets on a rate (data id D1006).
 */
public class SpreadVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String rateCode;
	private String tcat;
	private BigDecimal bidSpread;
	private BigDecimal askSpread;

	public String getRateCode() {
		return rateCode;
	}

	public void setRateCode(String rateCode) {
		this.rateCode = rateCode;
	}

	public String getTcat() {
		return tcat;
	}

	public void setTcat(String tcat) {
		this.tcat = tcat;
	}

	public BigDecimal getBidSpread() {
		return bidSpread;
	}

	public void setBidSpread(BigDecimal bidSpread) {
		this.bidSpread = bidSpread;
	}

	public BigDecimal getAskSpread() {
		return askSpread;
	}

	public void setAskSpread(BigDecimal askSpread) {
		this.askSpread = askSpread;
	}
}
