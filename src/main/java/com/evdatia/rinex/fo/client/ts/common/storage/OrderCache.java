package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.observer.OrderObserver;
import com.evdatia.rinex.fo.common.constant.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * Orders (D1600) by ref. It observes the order proxy (registered first, so it is up to date before
 * the other observers are told): an accepted order is put, any other status removes it.
 */
public class OrderCache extends KeyedCache<OrderVo> {

	public OrderCache(OrderProxy orderProxy) {
		orderProxy.register(new OrderObserver() {
			public void orderUpdated(short returnCode, OrderVo orderVo) {
				if (orderVo == null) {
					return;
				}
				if (orderVo.getStatus() == null || Constant.ORDER_STATUS_ACCEPT.equals(orderVo.getStatus())) {
					put(orderVo);
				} else {
					remove(getKey(orderVo));
				}
			}
		});
	}

	@Override
	protected String getKey(OrderVo vo) {
		return String.valueOf(vo.getRef());
	}

	public OrderVo get(Long ref) {
		return get(String.valueOf(ref));
	}

	/** The orders that close the position with this ref. */
	public List<OrderVo> getOrderVos(Long openPositionRef) {
		List<OrderVo> result = new ArrayList<OrderVo>();
		for (OrderVo vo : map.values()) {
			if (openPositionRef != null && openPositionRef.equals(vo.getClosePosRef())) {
				result.add(vo);
			}
		}
		return result;
	}
}
