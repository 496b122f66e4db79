package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.client.ts.common.model.extra.OpenPositionOrLiquidationAware;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A closed (part of a) position (data id D1500), with the P/L it booked.
 */
public class LiquidationVo extends BaseVo implements OpenPositionOrLiquidationAware {

	private static final long serialVersionUID = 1L;

	private Long ref;
	private String cltCode;
	private String cont;
	private String bs;
	private BigDecimal lot;
	private BigDecimal openPce;
	private BigDecimal closePce;
	private BigDecimal pl;
	private Date liqDate;
	private Long openPosRef;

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

	public BigDecimal getOpenPce() {
		return openPce;
	}

	public void setOpenPce(BigDecimal openPce) {
		this.openPce = openPce;
	}

	public BigDecimal getClosePce() {
		return closePce;
	}

	public void setClosePce(BigDecimal closePce) {
		this.closePce = closePce;
	}

	public BigDecimal getPl() {
		return pl;
	}

	public void setPl(BigDecimal pl) {
		this.pl = pl;
	}

	public Date getLiqDate() {
		return liqDate;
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

	/** Set by the liquidation cache. */
	private transient ContractVo contractVo;

	public void setContractVo(ContractVo contractVo) {
		this.contractVo = contractVo;
	}

	public String getRateMonitorSymbol() {
		return contractVo == null ? null : contractVo.getRateCode();
	}

	public Date getTransactionDate() {
		return liqDate;
	}

	public String getTradeType() {
		return bs;
	}

	public BigDecimal getTradeRate() {
		return openPce;
	}

	public BigDecimal getLots() {
		return lot;
	}

	public BigDecimal getProfitLoss() {
		return pl;
	}
}
