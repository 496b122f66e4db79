package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.client.ts.common.model.extra.OpenPositionOrLiquidationAware;

import java.math.BigDecimal;

/**
 * An open position (data id D1800). fltPl is in the contract currency, cvtAmt in the account currency.
 */
public class OpenPositionVo extends TradeVo implements OpenPositionOrLiquidationAware {

	private static final long serialVersionUID = 1L;

	private BigDecimal fltPl;
	private BigDecimal cvtAmt;

	public BigDecimal getFltPl() {
		return fltPl;
	}

	public void setFltPl(BigDecimal fltPl) {
		this.fltPl = fltPl;
	}

	public BigDecimal getCvtAmt() {
		return cvtAmt;
	}

	public void setCvtAmt(BigDecimal cvtAmt) {
		this.cvtAmt = cvtAmt;
	}

	public BigDecimal getProfitLoss() {
		return cvtAmt;
	}
}
