/*
 * Keys each client record by its client code, used as given.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;

/**
 * Clients (D1101) by client code.
 */
public class ClientCache extends KeyedCache<ClientVo> {

	@Override
	protected String getKey(ClientVo vo) {
		return vo.getCltCode();
	}
}
