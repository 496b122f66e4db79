package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * A contract (data id D1004): the rate it trades on, its trade category, type, currency, size and least lot.
 */
public class ContractVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String cont;
	private String rateCode;
	private String tcat;
	private String contType;
	private String ccy;
	private BigDecimal contSize;
	private BigDecimal minLot;

	public String getCont() {
		return cont;
	}

	public String getRateCode() {
		return rateCode;
	}

	public String getTcat() {
		return tcat;
	}

	public String getContType() {
		return contType;
	}

	public String getCcy() {
		return ccy;
	}

	public BigDecimal getContSize() {
		return contSize;
	}

	public BigDecimal getMinLot() {
		return minLot;
	}
}
