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
}
