/*
 * Holds one order as a mutable bean: a ref, string codes, a lot, four BigDecimal rates each with a
 * matching Boolean flag, a closePosRef and a status. All start null. Nothing here ties a flag to
 * its rate or checks any value, so consistency is left to whoever fills the record.
 */
package com.evdatia.rinex.fo.common.db.fo.vo.custom;

import java.math.BigDecimal;

/**
 * An order (data id D1600).
 */
public class OrderVo extends BaseVo {

	/**
	 * Fixed Java serialization version; changing it stops previously serialized orders from
	 * deserializing.
	 */
	private static final long serialVersionUID = 1L;

	private Long ref;
	private String cltCode;
	private String cont;
	private String bs;
	private BigDecimal lot;
	private String type;
	private String expMode;
	/**
	 * The rates are BigDecimal, so they should be compared with compareTo: 1.5 and 1.50 are not
	 * equal under equals but compare as 0.
	 */
	private BigDecimal openLimitRate;
	private BigDecimal openStopRate;
	private BigDecimal closeLimitRate;
	private BigDecimal closeStopRate;
	/**
	 * The flags are boxed Booleans, null until set; Boolean.TRUE.equals(flag) tests them without
	 * the NullPointerException a bare if on a null value throws.
	 */
	private Boolean openLimitRateApt;
	private Boolean openStopRateApt;
	private Boolean closeLimitRateApt;
	private Boolean closeStopRateApt;
	/**
	 * A boxed Long that stays null when no position ref was set.
	 */
	private Long closePosRef;
	private String status;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getExpMode() {
		return expMode;
	}

	public void setExpMode(String expMode) {
		this.expMode = expMode;
	}

	public BigDecimal getOpenLimitRate() {
		return openLimitRate;
	}

	public void setOpenLimitRate(BigDecimal openLimitRate) {
		this.openLimitRate = openLimitRate;
	}

	public BigDecimal getOpenStopRate() {
		return openStopRate;
	}

	public void setOpenStopRate(BigDecimal openStopRate) {
		this.openStopRate = openStopRate;
	}

	public BigDecimal getCloseLimitRate() {
		return closeLimitRate;
	}

	public void setCloseLimitRate(BigDecimal closeLimitRate) {
		this.closeLimitRate = closeLimitRate;
	}

	public BigDecimal getCloseStopRate() {
		return closeStopRate;
	}

	public void setCloseStopRate(BigDecimal closeStopRate) {
		this.closeStopRate = closeStopRate;
	}

	/**
	 * Returns the boxed value as stored, which may be null.
	 */
	public Boolean getOpenLimitRateApt() {
		return openLimitRateApt;
	}

	public void setOpenLimitRateApt(Boolean openLimitRateApt) {
		this.openLimitRateApt = openLimitRateApt;
	}

	public Boolean getOpenStopRateApt() {
		return openStopRateApt;
	}

	public void setOpenStopRateApt(Boolean openStopRateApt) {
		this.openStopRateApt = openStopRateApt;
	}

	public Boolean getCloseLimitRateApt() {
		return closeLimitRateApt;
	}

	public void setCloseLimitRateApt(Boolean closeLimitRateApt) {
		this.closeLimitRateApt = closeLimitRateApt;
	}

	public Boolean getCloseStopRateApt() {
		return closeStopRateApt;
	}

	public void setCloseStopRateApt(Boolean closeStopRateApt) {
		this.closeStopRateApt = closeStopRateApt;
	}

	public Long getClosePosRef() {
		return closePosRef;
	}

	public void setClosePosRef(Long closePosRef) {
		this.closePosRef = closePosRef;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
