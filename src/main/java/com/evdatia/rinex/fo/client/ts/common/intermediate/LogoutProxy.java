package com.evdatia.rinex.fo.client.ts.common.intermediate;


import com.evdatia.rinex.fo.client.ts.common.observer.LogoutObserver;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands the logout updates of the processors to the registered LogoutObservers.
 */
public class LogoutProxy {

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	private final LogoutObservable logoutObservable = createLogoutObservable();

	/** Hook for a subclass to change how observers are kept (for example unregisterAll). */
	protected LogoutObservable createLogoutObservable() {
		return new LogoutObservable();
	}

	public void register(LogoutObserver observer) {
		logoutObservable.register(observer);
	}

	public void unregister(LogoutObserver observer) {
		logoutObservable.unregister(observer);
	}

	public void unregisterAll() {
		logoutObservable.unregisterAll();
	}

	public void loggedOut(short returnCode) {
		for (LogoutObserver observer : logoutObservable.getObservers()) {
			try {
				observer.loggedOut(returnCode);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public static class LogoutObservable extends BaseObservable<LogoutObserver> {
	}
}
