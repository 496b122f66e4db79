package com.evdatia.rinex.fo.common.db.fo.vo;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * A client's account with its company (data id D1400).
 */
public class ClientCompanyVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String coCode;
	private String cltCode;
	private BigDecimal acBal;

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

	public void setAcBal(BigDecimal acBal) {
		this.acBal = acBal;
	}
}
