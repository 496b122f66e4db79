package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Rate cache that also keeps the history of each rate code (the last MAX_HISTORY rates stored).
 */
public class BinaryOptionAwareRateCache extends RateCache {

	public static final int MAX_HISTORY = 1000;

	private final Map<String, List<RateVo>> history = new ConcurrentHashMap<String, List<RateVo>>();

	public BinaryOptionAwareRateCache(RateProxy rateProxy) {
		super(rateProxy);
	}

	@Override
	public void put(RateVo vo) {
		super.put(vo);
		List<RateVo> rateVos = history.get(vo.getRateCode());
		if (rateVos == null) {
			rateVos = new ArrayList<RateVo>();
			history.put(vo.getRateCode(), rateVos);
		}
		synchronized (rateVos) {
			rateVos.add(vo);
			if (rateVos.size() > MAX_HISTORY) {
				rateVos.remove(0);
			}
		}
	}

	/** A copy of the rate code's history, oldest first; empty for an unknown rate code. */
	public List<RateVo> getCachedHistoricRateVos(String rateCode) {
		List<RateVo> rateVos = history.get(rateCode);
		if (rateVos == null) {
			return new ArrayList<RateVo>(0);
		}
		synchronized (rateVos) {
			return new ArrayList<RateVo>(rateVos);
		}
	}

	@Override
	public void clear() {
		super.clear();
		history.clear();
	}
}
