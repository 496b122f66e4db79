/*
 * Keeps liquidation records in a list that may hold duplicates and links each to its contract as
 * it is added; getAll hands out an array snapshot.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Liquidations (D1500 and those of trade updates), in the order they came.
 */
public class LiquidationCache implements DataCache {

	private final ContractCache contractCache;
	private final List<LiquidationVo> liquidationVos = new CopyOnWriteArrayList<LiquidationVo>();

	public LiquidationCache(ContractCache contractCache) {
		this.contractCache = contractCache;
	}

	public void clear() {
		liquidationVos.clear();
	}

	public void addAll(List<?> vos) {
		for (Object vo : vos) {
			LiquidationVo liquidationVo = (LiquidationVo) vo;
			// The contract is looked up only as a record is added, so the ContractCache should
			// already be filled.
			liquidationVo.setContractVo(contractCache.getContractVoByCont(liquidationVo.getCont()));
			liquidationVos.add(liquidationVo);
		}
	}

	public LiquidationVo[] getAll() {
		return liquidationVos.toArray(new LiquidationVo[0]);
	}
}
