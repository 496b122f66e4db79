package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * Margin per lot of a contract for a trade category (data id D1007).
 */
public class MarginVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String cont;
	private String tcat;
	private BigDecimal initMar;
	private BigDecimal mainMar;

	public String getCont() {
		return cont;
	}

	public String getTcat() {
		return tcat;
	}

	public BigDecimal getInitMar() {
		return initMar;
	}

	public BigDecimal getMainMar() {
		return mainMar;
	}
}
