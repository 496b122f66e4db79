package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;

/**
 * A currency (data id D1003) and its rate to the base currency.
 */
public class CurrencyVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String ccy;
	private BigDecimal exRate;

	public String getCcy() {
		return ccy;
	}

	public BigDecimal getExRate() {
		return exRate;
	}
}
