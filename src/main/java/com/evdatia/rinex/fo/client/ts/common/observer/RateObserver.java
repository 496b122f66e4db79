package com.evdatia.rinex.fo.client.ts.common.observer;

import com.evdatia.rinex.fo.client.ts.common.model.RateVo;

public interface RateObserver {

	/** A rate update, already stored in the rate cache. */
	void rateUpdated(RateVo rateVo);
}
