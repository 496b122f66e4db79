/*
 * Fans out trade results from the processors to each registered TradeObserver, success and failure
 * each through its own method. Observers are called in registration order. An exception from one
 * observer is logged and the remaining observers still receive the update. The observer list comes
 * from an overridable factory called during field initialization, so an override runs before a
 * subclass's own fields are set.
 */
package com.evdatia.rinex.fo.client.ts.common.intermediate;

import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;
import com.evdatia.rinex.fo.client.ts.common.observer.TradeObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands the trade updates of the processors to the registered TradeObservers.
 */
public class TradeProxy {

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	private final TradeObservable tradeObservable = createTradeObservable();

	/** Hook for a subclass to change how observers are kept (for example unregisterAll). */
	protected TradeObservable createTradeObservable() {
		return new TradeObservable();
	}

	public void register(TradeObserver observer) {
		tradeObservable.register(observer);
	}

	public void unregister(TradeObserver observer) {
		tradeObservable.unregister(observer);
	}

	public void unregisterAll() {
		tradeObservable.unregisterAll();
	}

	public void tradeUpdatedSuccessfully(short returnCode, TradeVo tradeVo) {
		// Iterates over a snapshot of the copy-on-write list, so an observer that registers or
		// unregisters during the call does not change this pass.
		for (TradeObserver observer : tradeObservable.getObservers()) {
			try {
				observer.tradeUpdatedSuccessfully(returnCode, tradeVo);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public void tradeUpdatedFailed(short returnCode, TradeVo tradeVo) {
		for (TradeObserver observer : tradeObservable.getObservers()) {
			try {
				observer.tradeUpdatedFailed(returnCode, tradeVo);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public static class TradeObservable extends BaseObservable<TradeObserver> {
	}
}
