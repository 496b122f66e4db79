package com.evdatia.rinex.fo.client.ts.common.observer;

import java.util.List;

public interface MasterDataObserver {

	/** All records of one master data request arrived and are in the data id's cache. */
	void masterDataReceived(String dataId, List<?> vos);

	/** The server confirmed the login as complete (after the master data the login asked for). */
	void loginCompleted();
}
