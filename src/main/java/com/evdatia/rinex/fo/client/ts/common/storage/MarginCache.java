/*
 * Keys each margin as cont and tcat joined by a pipe, so getMarginVo must build the same string;
 * cont X with tcat 1 gives X|1.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.MarginVo;

/**
 * Margins (D1007) by contract and trade category.
 */
public class MarginCache extends KeyedCache<MarginVo> {

	@Override
	protected String getKey(MarginVo vo) {
		return vo.getCont() + "|" + vo.getTcat();
	}

	public MarginVo getMarginVo(String cont, String tcat) {
		return get(cont + "|" + tcat);
	}
}
