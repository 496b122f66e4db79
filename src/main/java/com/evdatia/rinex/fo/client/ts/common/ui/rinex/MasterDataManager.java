package com.evdatia.rinex.fo.client.ts.common.ui.rinex;

import com.evdatia.rinex.fo.client.ts.common.observer.MasterDataObserver;

/**
 * Master data: requests it, stores each arriving record in the cache of its data id and tells the
 * observers; also the rate watch and the login completion that follow the login's master data.
 */
public interface MasterDataManager {

	/** startDate and endDate (yyyyMMdd) may be null. */
	void requestMasterData(String coCode, String userCode, String userType, String dataId, String startDate,
			String endDate) throws Exception;

	void requestLoginCompleted(String coCode, String userCode, String userType) throws Exception;

	/** Asks for the current rates and the updates of these rate codes. */
	void requestRateWatch(String coCode, String userCode, String userType, String[] rateCodes) throws Exception;

	void masterDataStarted(String dataId);

	void masterDataReceived(String dataId, byte[] data);

	void masterDataEnded(String dataId);

	/** The login completed response: watches the rates of the rate cache and tells the observers. */
	void loginCompleted(short returnCode);

	void register(MasterDataObserver observer);

	void unregister(MasterDataObserver observer);
}
