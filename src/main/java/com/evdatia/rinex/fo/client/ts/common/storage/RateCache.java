package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.SpreadVo;

import java.util.List;

/**
 * Rates (D1100) by rate code. Each rate stored gets its display bid and ask (the raw rates with
 * the spread of the session client's trade category); a rate update is then told to the rate
 * proxy's observers.
 */
public class RateCache extends KeyedCache<RateVo> {

	protected final RateProxy rateProxy;
	private ClientCache clientCache;
	private SpreadCache spreadCache;

	public RateCache(RateProxy rateProxy) {
		this.rateProxy = rateProxy;
	}

	public void setClientCache(ClientCache clientCache) {
		this.clientCache = clientCache;
	}

	public void setSpreadCache(SpreadCache spreadCache) {
		this.spreadCache = spreadCache;
	}

	@Override
	protected String getKey(RateVo vo) {
		return vo.getRateCode();
	}

	@Override
	public void put(RateVo vo) {
		applySpread(vo);
		super.put(vo);
	}

	/** Stores the updated rates, then tells the rate observers of each. */
	public void update(List<RateVo> rateVos) {
		for (RateVo rateVo : rateVos) {
			put(rateVo);
		}
		for (RateVo rateVo : rateVos) {
			rateProxy.rateUpdated(rateVo);
		}
	}

	protected void applySpread(RateVo vo) {
		SpreadVo spreadVo = null;
		SecurityContext context = SecurityContext.CURRENT_SECURITY_CONTEXT;
		if (clientCache != null && spreadCache != null && context != null) {
			ClientVo clientVo = clientCache.get(context.getCltCode());
			if (clientVo != null) {
				spreadVo = spreadCache.getSpreadVo(vo.getRateCode(), clientVo.getTcat());
			}
		}
		vo.setDisplayBid(spreadVo == null || vo.getBid() == null || spreadVo.getBidSpread() == null
				? vo.getBid() : vo.getBid().subtract(spreadVo.getBidSpread()));
		vo.setDisplayAsk(spreadVo == null || vo.getAsk() == null || spreadVo.getAskSpread() == null
				? vo.getAsk() : vo.getAsk().add(spreadVo.getAskSpread()));
	}
}
