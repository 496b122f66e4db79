package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Contracts (D1004) by contract code; get(rateCode) lists the contracts on a rate.
 */
public class ContractCache implements DataCache {

	private final RateCache rateCache;
	private final Map<String, ContractVo> map = new ConcurrentHashMap<String, ContractVo>();

	public ContractCache(RateCache rateCache) {
		this.rateCache = rateCache;
	}

	public void clear() {
		map.clear();
	}

	public void addAll(List<?> vos) {
		for (Object vo : vos) {
			map.put(((ContractVo) vo).getCont(), (ContractVo) vo);
		}
	}

	public ContractVo getContractVoByCont(String cont) {
		return cont == null ? null : map.get(cont);
	}

	/** The contracts on a rate code (an empty list when there are none). */
	public List<ContractVo> get(String rateCode) {
		List<ContractVo> result = new ArrayList<ContractVo>();
		for (ContractVo vo : map.values()) {
			if (vo.getRateCode() != null && vo.getRateCode().equals(rateCode)) {
				result.add(vo);
			}
		}
		return result;
	}

	/** The contract on a rate code for a trade category. */
	public ContractVo getContractVo(String rateCode, String tcat) {
		for (ContractVo vo : get(rateCode)) {
			if (tcat == null || tcat.equals(vo.getTcat())) {
				return vo;
			}
		}
		return null;
	}

	public List<ContractVo> getAll() {
		return new ArrayList<ContractVo>(map.values());
	}

	/** The current rate of a contract. */
	public RateVo getRateVo(String cont) {
		ContractVo vo = getContractVoByCont(cont);
		return vo == null ? null : rateCache.get(vo.getRateCode());
	}
}
