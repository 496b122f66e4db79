package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.client.ts.common.model.extra.OpenPositionOrLiquidationAware;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * An open position (data id D1800). fltPl is in the contract currency, cvtAmt in the account currency.
 */
public class OpenPositionVo extends BaseVo implements OpenPositionOrLiquidationAware {

	private static final long serialVersionUID = 1L;

	private Long ref;
	private String cltCode;
	private String cont;
	private String bs;
	private BigDecimal lot;
	private BigDecimal pce;
	private Date trdDate;
	private BigDecimal fltPl;
	private BigDecimal cvtAmt;

	public Long getRef() {
		return ref;
	}

	public void setRef(Long ref) {
		this.ref = ref;
	}

	public String getCltCode() {
		return cltCode;
	}

	public void setCltCode(String cltCode) {
		this.cltCode = cltCode;
	}

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public String getBs() {
		return bs;
	}

	public void setBs(String bs) {
		this.bs = bs;
	}

	public BigDecimal getLot() {
		return lot;
	}

	public void setLot(BigDecimal lot) {
		this.lot = lot;
	}

	public BigDecimal getPce() {
		return pce;
	}

	public void setPce(BigDecimal pce) {
		this.pce = pce;
	}

	public Date getTrdDate() {
		return trdDate;
	}

	public void setTrdDate(Date trdDate) {
		this.trdDate = trdDate;
	}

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

	/** Set by the open position cache. */
	private transient ContractVo contractVo;

	public ContractVo getContractVo() {
		return contractVo;
	}

	public void setContractVo(ContractVo contractVo) {
		this.contractVo = contractVo;
	}

	public String getRateMonitorSymbol() {
		return contractVo == null ? null : contractVo.getRateCode();
	}

	public Date getTransactionDate() {
		return trdDate;
	}

	public String getTradeType() {
		return bs;
	}

	public BigDecimal getTradeRate() {
		return pce;
	}

	public BigDecimal getLots() {
		return lot;
	}

	public BigDecimal getProfitLoss() {
		return cvtAmt;
	}
}
