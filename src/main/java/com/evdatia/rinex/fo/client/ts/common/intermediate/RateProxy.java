package com.evdatia.rinex.fo.client.ts.common.intermediate;

import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.observer.RateObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands the rate updates of the processors to the registered RateObservers.
 */
public class RateProxy {

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	private final RateObservable rateObservable = createRateObservable();

	/** Hook for a subclass to change how observers are kept (for example unregisterAll). */
	protected RateObservable createRateObservable() {
		return new RateObservable();
	}

	public void register(RateObserver observer) {
		rateObservable.register(observer);
	}

	public void unregister(RateObserver observer) {
		rateObservable.unregister(observer);
	}

	public void unregisterAll() {
		rateObservable.unregisterAll();
	}

	public void rateUpdated(RateVo rateVo) {
		for (RateObserver observer : rateObservable.getObservers()) {
			try {
				observer.rateUpdated(rateVo);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public static class RateObservable extends BaseObservable<RateObserver> {
	}
}
