package com.evdatia.rinex.fo.client.ts.common.util;

import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The master data a login asks for: requests each id of getDataIds, then tells the server the
 * login is complete. The server answers in that order, so the login completed response comes
 * after the data.
 */
public class MasterDataRequestor implements Runnable {

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	protected final MasterDataManager masterDataManager;
	protected final String coCode;
	protected final String userCode;
	protected final String userType;

	public MasterDataRequestor(MasterDataManager masterDataManager, String coCode, String userCode, String userType) {
		this.masterDataManager = masterDataManager;
		this.coCode = coCode;
		this.userCode = userCode;
		this.userType = userType;
	}

	protected String[] getDataIds() {
		return new String[] {"D1001", "D1100", "D1002", "D1003", "D1004", "D1005", "D1006", "D1007",
				"D1101", "D1400", "D1500", "D1600", "D1700", "D1800"};
	}

	public void run() {
		try {
			for (String dataId : getDataIds()) {
				masterDataManager.requestMasterData(coCode, userCode, userType, dataId, null, null);
			}
			masterDataManager.requestLoginCompleted(coCode, userCode, userType);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
