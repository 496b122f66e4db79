/*
 * Keys each contract interest record by the contract code string that getCont returns.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.ContractInterestVo;

/**
 * Contract interests (D1005) by contract.
 */
public class ContractInterestCache extends KeyedCache<ContractInterestVo> {

	@Override
	protected String getKey(ContractInterestVo vo) {
		return vo.getCont();
	}
}
