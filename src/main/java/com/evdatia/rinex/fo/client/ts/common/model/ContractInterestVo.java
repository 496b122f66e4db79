package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * Overnight interest of a contract (data id D1005).
 */
public class ContractInterestVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String cont;
	private BigDecimal buyInt;
	private BigDecimal sellInt;

	public String getCont() {
		return cont;
	}

	public void setCont(String cont) {
		this.cont = cont;
	}

	public BigDecimal getBuyInt() {
		return buyInt;
	}

	public void setBuyInt(BigDecimal buyInt) {
		this.buyInt = buyInt;
	}

	public BigDecimal getSellInt() {
		return sellInt;
	}

	public void setSellInt(BigDecimal sellInt) {
		this.sellInt = sellInt;
	}
}
