/*
 * Keys trades by their ref as text, so get needs String.valueOf of the ref.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;

/**
 * Trades (D1300) by ref.
 */
public class TradeCache extends KeyedCache<TradeVo> {

	@Override
	protected String getKey(TradeVo vo) {
		return String.valueOf(vo.getRef());
	}
}
