package com.evdatia.rinex.fo.client.ts.common.intermediate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The registered observers of one kind. The list may be changed while it is iterated.
 */
public class BaseObservable<T> {

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	protected final List<T> observers = new CopyOnWriteArrayList<T>();

	public void register(T observer) {
		if (!observers.contains(observer)) {
			observers.add(observer);
		}
	}

	public void unregister(T observer) {
		observers.remove(observer);
	}

	public void unregisterAll() {
		observers.clear();
	}

	public List<T> getObservers() {
		return observers;
	}
}
