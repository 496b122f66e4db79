package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A money voucher (deposit or withdrawal, data id D1700).
 */
public class MoneyVoucherVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private Long ref;
	private String cltCode;
	private BigDecimal amt;
	private Date vhrDate;
	private String remark;

	public Long getRef() {
		return ref;
	}
}
