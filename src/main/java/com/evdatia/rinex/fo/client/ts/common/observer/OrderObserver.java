package com.evdatia.rinex.fo.client.ts.common.observer;

import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;

public interface OrderObserver {

	/**
	 * An order added, amended or cancelled (returnCode 0, orderVo as the order cache now holds it)
	 * or a request refused (returnCode not 0, orderVo null).
	 */
	void orderUpdated(short returnCode, OrderVo orderVo);
}
