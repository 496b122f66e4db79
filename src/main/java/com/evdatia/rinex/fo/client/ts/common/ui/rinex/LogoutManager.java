package com.evdatia.rinex.fo.client.ts.common.ui.rinex;

public interface LogoutManager {

	void logout(String coCode, String userCode, String userType) throws Exception;

	/** The server answered: the connection is closed. */
	void logoutResponded(short returnCode);
}
