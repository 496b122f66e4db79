package com.evdatia.rinex.fo.client.ts.common.model;

/**
 * The client's name for the account record: the same record as the data profile's VO (DESIGN.md 4).
 */
public class ClientCompanyVo extends com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo {

	private static final long serialVersionUID = 1L;
}
