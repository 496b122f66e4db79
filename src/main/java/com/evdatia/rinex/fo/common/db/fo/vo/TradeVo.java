/*
 * Holds one trade as a mutable bean of boxed and object fields, each null until its setter runs.
 * Nothing here is validated or derived.
 */
package com.evdatia.rinex.fo.common.db.fo.vo;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A trade (data id D1300).
 */
public class TradeVo extends BaseVo {

	/**
	 * Fixed Java serialization version; changing it breaks reading previously serialized trades.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * A boxed Long, so an unset ref stays null and unboxing it throws NullPointerException.
	 */
	private Long ref;
	private String coCode;
	private String cltCode;
	private String cont;
	private String bs;
	private BigDecimal lot;
	private BigDecimal pce;
	private Date trdDate;
	private Boolean isNew;
	private BigDecimal pl;

	public Long getRef() {
		return ref;
	}

	public void setRef(Long ref) {
		this.ref = ref;
	}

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

	/**
	 * Keeps the caller's Date object, not a copy; Date is mutable, so changing it afterwards also
	 * changes this trade's date.
	 */
	public void setTrdDate(Date trdDate) {
		this.trdDate = trdDate;
	}

	public void setIsNew(Boolean isNew) {
		this.isNew = isNew;
	}

	public BigDecimal getPl() {
		return pl;
	}

	public void setPl(BigDecimal pl) {
		this.pl = pl;
	}
}
