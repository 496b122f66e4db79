package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.observer.RateObserver;
import com.evdatia.rinex.fo.client.ts.common.util.ProfitLossRevalulator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Open positions (D1800) by ref, updated by trade updates. It observes the rate proxy: a rate
 * update revalues the floating P/L of the positions on that rate and of the session's account
 * (through the ProfitLossRevalulator).
 */
public class OpenPositionCache extends KeyedCache<OpenPositionVo> {

	private final ContractCache contractCache;
	private final ProfitLossRevalulator profitLossRevalulator;
	private final SecurityContext securityContext;

	public OpenPositionCache(ContractCache contractCache, CurrencyCache currencyCache, SpreadCache spreadCache,
			RateProxy rateProxy, ProfitLossRevalulator profitLossRevalulator, ClientCache clientCache,
			SecurityContext securityContext) {
		this.contractCache = contractCache;
		this.profitLossRevalulator = profitLossRevalulator;
		this.securityContext = securityContext;
		rateProxy.register(new RateObserver() {
			public void rateUpdated(RateVo rateVo) {
				revalue(rateVo);
			}
		});
	}

	@Override
	protected String getKey(OpenPositionVo vo) {
		return String.valueOf(vo.getRef());
	}

	@Override
	public void put(OpenPositionVo vo) {
		vo.setContractVo(contractCache.getContractVoByCont(vo.getCont()));
		super.put(vo);
	}

	public OpenPositionVo get(Long ref) {
		return get(String.valueOf(ref));
	}

	/** The positions on a rate code (an empty list when there are none). */
	public List<OpenPositionVo> getOpenPositionVos(String rateCode) {
		List<OpenPositionVo> result = new ArrayList<OpenPositionVo>();
		for (OpenPositionVo vo : map.values()) {
			if (rateCode != null && rateCode.equals(vo.getRateMonitorSymbol())) {
				result.add(vo);
			}
		}
		return result;
	}

	/** Positions of a trade update: one with no lot left is closed and removed, the others stored and revalued. */
	public void update(List<OpenPositionVo> openPositionVos) {
		for (OpenPositionVo vo : openPositionVos) {
			if (vo.getLot() == null || vo.getLot().compareTo(BigDecimal.ZERO) <= 0) {
				remove(getKey(vo));
			} else {
				put(vo);
				RateVo rateVo = contractCache.getRateVo(vo.getCont());
				if (rateVo != null) {
					profitLossRevalulator.revalue(vo, rateVo, securityContext.getUserCode());
				}
			}
		}
	}

	protected void revalue(RateVo rateVo) {
		List<OpenPositionVo> openPositionVos = getOpenPositionVos(rateVo.getRateCode());
		for (OpenPositionVo vo : openPositionVos) {
			profitLossRevalulator.revalue(vo, rateVo, securityContext.getUserCode());
		}
		if (!openPositionVos.isEmpty()) {
			profitLossRevalulator.revalueAccount(securityContext.getUserCode(), getAll());
		}
	}
}
