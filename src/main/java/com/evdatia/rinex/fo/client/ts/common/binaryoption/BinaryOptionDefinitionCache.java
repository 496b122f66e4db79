/*
 * Groups binary option definitions into a list per rate code, appending each one in the order
 * addAll receives it; duplicates are kept. addAll is synchronized so that two batches cannot make
 * two lists for one code. Readers get a copy of a code's list.
 */
package com.evdatia.rinex.fo.client.ts.common.binaryoption;

import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.fo.client.ts.common.storage.DataCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Binary option definitions (D1009) by rate code.
 */
public class BinaryOptionDefinitionCache implements DataCache {

	private final Map<String, List<BoDefVo>> map = new ConcurrentHashMap<String, List<BoDefVo>>();

	public void clear() {
		map.clear();
	}

	/**
	 * Each element must be a BoDefVo; any other type throws ClassCastException, and elements
	 * earlier in the batch stay added.
	 */
	public synchronized void addAll(List<?> vos) {
		for (Object vo : vos) {
			BoDefVo boDefVo = (BoDefVo) vo;
			List<BoDefVo> boDefVos = map.get(boDefVo.getRateCode());
			if (boDefVos == null) {
				boDefVos = new ArrayList<BoDefVo>();
				map.put(boDefVo.getRateCode(), boDefVos);
			}
			boDefVos.add(boDefVo);
		}
	}

	/** A copy of the rate code's definitions, or null when it has none. */
	public List<BoDefVo> getBoDefVos(String rateCode) {
		// A null code gives null without a lookup, because ConcurrentHashMap rejects null keys.
		List<BoDefVo> boDefVos = rateCode == null ? null : map.get(rateCode);
		return boDefVos == null ? null : new ArrayList<BoDefVo>(boDefVos);
	}

	public Set<String> getKeySet() {
		return map.keySet();
	}
}
