/*
 * A client record of which only the client code and the trade category are readable; name and ccy
 * are held without accessors here.
 */
package com.evdatia.rinex.fo.client.ts.common.model;

import com.evdatia.rinex.fo.common.db.fo.vo.custom.BaseVo;

/**
 * A client (data id D1101).
 */
public class ClientVo extends BaseVo {

	private static final long serialVersionUID = 1L;

	private String cltCode;
	private String name;
	private String tcat;
	private String ccy;

	public String getCltCode() {
		return cltCode;
	}

	public String getTcat() {
		return tcat;
	}
}
