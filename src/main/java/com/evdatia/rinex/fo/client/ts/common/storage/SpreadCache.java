package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.SpreadVo;

/**
 * Spreads (D1006) by rate code and trade category.
 */
public class SpreadCache extends KeyedCache<SpreadVo> {

	@Override
	protected String getKey(SpreadVo vo) {
		return vo.getRateCode() + "|" + vo.getTcat();
	}

	public SpreadVo getSpreadVo(String rateCode, String tcat) {
		return get(rateCode + "|" + tcat);
	}
}
