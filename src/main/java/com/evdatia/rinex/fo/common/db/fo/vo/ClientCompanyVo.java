/*
 * Holds one client-company record as a mutable bean: two string keys and a set of BigDecimal
 * amounts, each null until set, with no checks on any value. Serialization and the reflective
 * toString that lists every field come from BaseVo.
 */
package com.evdatia.rinex.fo.common.db.fo.vo;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * A client's account with its company (data id D1400).
 */
public class ClientCompanyVo extends BaseVo {

	/**
	 * Fixed version for Java serialization; changing it stops previously serialized instances from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private String coCode;
	private String cltCode;
	/**
	 * Amounts are BigDecimal, so comparisons should use compareTo: equals also compares scale, so
	 * 1.0 and 1.00 are unequal yet compare as 0.
	 */
	private BigDecimal acBal;
	private String userCode;
	private String ccy;
	private BigDecimal availableFund;
	private BigDecimal dayAdj;
	private BigDecimal dayCgseFee;
	private BigDecimal dayComm;
	private BigDecimal dayCommPip;
	private BigDecimal dayIn;
	private BigDecimal dayInt;
	private BigDecimal dayOpn;
	private BigDecimal dayPl;
	private BigDecimal equity;
	private BigDecimal fltPl;
	private BigDecimal initMar;
	private BigDecimal mainMar;
	private BigDecimal odAmt;

	public String getCoCode() {
		return coCode;
	}

	public void setCoCode(String coCode) {
		this.coCode = coCode;
	}

	public String getCltCode() {
		return cltCode;
	}

	public void setCltCode(String cltCode) {
		this.cltCode = cltCode;
	}

	public BigDecimal getAcBal() {
		return acBal;
	}

	/**
	 * Keeps the caller's instance; BigDecimal is immutable, so sharing it cannot change this
	 * record later.
	 */
	public void setAcBal(BigDecimal acBal) {
		this.acBal = acBal;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getCcy() {
		return ccy;
	}

	public BigDecimal getAvailableFund() {
		return availableFund;
	}

	public void setAvailableFund(BigDecimal availableFund) {
		this.availableFund = availableFund;
	}

	public BigDecimal getDayAdj() {
		return dayAdj;
	}

	public BigDecimal getDayCgseFee() {
		return dayCgseFee;
	}

	public BigDecimal getDayComm() {
		return dayComm;
	}

	public BigDecimal getDayCommPip() {
		return dayCommPip;
	}

	public BigDecimal getDayIn() {
		return dayIn;
	}

	public BigDecimal getDayInt() {
		return dayInt;
	}

	public BigDecimal getDayOpn() {
		return dayOpn;
	}

	public BigDecimal getDayPl() {
		return dayPl;
	}

	public void setDayPl(BigDecimal dayPl) {
		this.dayPl = dayPl;
	}

	public BigDecimal getEquity() {
		return equity;
	}

	public void setEquity(BigDecimal equity) {
		this.equity = equity;
	}

	public BigDecimal getFltPl() {
		return fltPl;
	}

	public void setFltPl(BigDecimal fltPl) {
		this.fltPl = fltPl;
	}

	public BigDecimal getInitMar() {
		return initMar;
	}

	public void setInitMar(BigDecimal initMar) {
		this.initMar = initMar;
	}

	public BigDecimal getMainMar() {
		return mainMar;
	}

	public void setMainMar(BigDecimal mainMar) {
		this.mainMar = mainMar;
	}

	public BigDecimal getOdAmt() {
		return odAmt;
	}
}
