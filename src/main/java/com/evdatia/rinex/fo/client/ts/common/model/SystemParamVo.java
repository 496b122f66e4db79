/*
 * Holds one system parameter record as a code and its value string, read through getters with no
 * setters.
 */
package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

/**
 * A system parameter (data id D1001).
 */
public class SystemParamVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String code;
	private String val;

	public String getCode() {
		return code;
	}

	public String getVal() {
		return val;
	}
}
