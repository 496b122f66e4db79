/*
 * Keys parameters by their code; put throws when a code is null, since ConcurrentHashMap rejects
 * null keys.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.SystemParamVo;

/**
 * System parameters (D1001) by code.
 */
public class SystemParamCache extends KeyedCache<SystemParamVo> {

	@Override
	protected String getKey(SystemParamVo vo) {
		return vo.getCode();
	}
}
