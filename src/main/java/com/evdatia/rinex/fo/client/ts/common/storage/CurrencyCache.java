/*
 * Keys each currency record by the currency code that getCcy returns.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.CurrencyVo;

/**
 * Currencies (D1003) by currency code.
 */
public class CurrencyCache extends KeyedCache<CurrencyVo> {

	@Override
	protected String getKey(CurrencyVo vo) {
		return vo.getCcy();
	}
}
