package com.evdatia.rinex.fo.client.ts.common.intermediate;

import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.observer.OrderObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands the order updates of the processors to the registered OrderObservers.
 */
public class OrderProxy {

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	private final OrderObservable orderObservable = createOrderObservable();

	/** Hook for a subclass to change how observers are kept (for example unregisterAll). */
	protected OrderObservable createOrderObservable() {
		return new OrderObservable();
	}

	public void register(OrderObserver observer) {
		orderObservable.register(observer);
	}

	public void unregister(OrderObserver observer) {
		orderObservable.unregister(observer);
	}

	public void unregisterAll() {
		orderObservable.unregisterAll();
	}

	public void orderUpdated(short returnCode, OrderVo orderVo) {
		for (OrderObserver observer : orderObservable.getObservers()) {
			try {
				observer.orderUpdated(returnCode, orderVo);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public static class OrderObservable extends BaseObservable<OrderObserver> {
	}
}
