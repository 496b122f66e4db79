package com.evdatia.rinex.fo.client.ts.common.ui.rinex;

import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;

/**
 * Connects to a server and logs in.
 */
public interface ConnectAndLoginManager {

	/**
	 * Connects, sends the login and waits for its response (at most LOGIN_TIMEOUT ms). On success
	 * the connector's SecurityContext holds the session. Returns the return code (0 logged in;
	 * RtnCode.RTN_INVALID when no answer came); getLoginMessage gives the server's reason.
	 */
	short connectAndLogin(ConnectionProfile connectionProfile, String coCode, String userCode, String password,
			String userType) throws Exception;

	String getLoginMessage();

	void loginResponded(short returnCode, String message, String cltCode);
}
