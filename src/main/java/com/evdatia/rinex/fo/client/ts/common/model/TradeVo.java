package com.evdatia.rinex.fo.client.ts.common.model;

/**
 * The client's name for the trade record: the same record as the data profile's VO (DESIGN.md 4).
 */
public class TradeVo extends com.evdatia.rinex.fo.common.db.fo.vo.TradeVo {

	private static final long serialVersionUID = 1L;
}
