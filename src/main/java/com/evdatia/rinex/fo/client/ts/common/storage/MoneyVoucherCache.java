/*
 * Keys vouchers by their ref turned to text, so a lookup through get must pass that same text.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.MoneyVoucherVo;

/**
 * Money vouchers (D1700) by ref.
 */
public class MoneyVoucherCache extends KeyedCache<MoneyVoucherVo> {

	@Override
	protected String getKey(MoneyVoucherVo vo) {
		return String.valueOf(vo.getRef());
	}
}
