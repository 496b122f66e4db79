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

	public String getTcat() {
		return tcat;
	}

	public BigDecimal getBidSpread() {
		return bidSpread;
	}

	public BigDecimal getAskSpread() {
		return askSpread;
	}
}
