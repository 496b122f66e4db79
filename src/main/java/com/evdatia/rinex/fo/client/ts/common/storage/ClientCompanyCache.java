/*
 * Keeps account records keyed by user code, falling back to client code when a record has none.
 * After each put it passes the stored record to every registered account observer.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.intermediate.BaseObservable;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.observer.ClientCompanyObserver;

/**
 * Accounts (D1400) by user code; each account put is told to the registered observers.
 */
public class ClientCompanyCache extends KeyedCache<ClientCompanyVo> {

	private final BaseObservable<ClientCompanyObserver> observable = new BaseObservable<ClientCompanyObserver>();

	@Override
	protected String getKey(ClientCompanyVo vo) {
		return vo.getUserCode() != null ? vo.getUserCode() : vo.getCltCode();
	}

	@Override
	public void put(ClientCompanyVo vo) {
		super.put(vo);
		// Each observer runs in its own try block, so a failing observer is logged and the rest
		// are still told; the record is stored before any observer runs.
		for (ClientCompanyObserver observer : observable.getObservers()) {
			try {
				observer.clientCompanyUpdated(vo);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	public void register(ClientCompanyObserver observer) {
		observable.register(observer);
	}

	public void unregister(ClientCompanyObserver observer) {
		observable.unregister(observer);
	}
}
