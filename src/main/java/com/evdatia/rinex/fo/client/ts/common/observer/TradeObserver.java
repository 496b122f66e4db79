package com.evdatia.rinex.fo.client.ts.common.observer;

import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;

public interface TradeObserver {

	/** A trade done; the open position and liquidation caches already hold its outcome. */
	void tradeUpdatedSuccessfully(short returnCode, TradeVo tradeVo);

	/** A trade refused; tradeVo is null when the server named no trade. */
	void tradeUpdatedFailed(short returnCode, TradeVo tradeVo);
}
