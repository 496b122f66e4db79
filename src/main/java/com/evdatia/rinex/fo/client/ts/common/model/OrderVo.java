package com.evdatia.rinex.fo.client.ts.common.model;

/**
 * The client's name for the order record: the same record as the data profile's VO (DESIGN.md 4).
 */
public class OrderVo extends com.evdatia.rinex.fo.common.db.fo.vo.custom.OrderVo {

	private static final long serialVersionUID = 1L;
}
