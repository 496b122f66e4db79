/*
 * Logout takes two steps: logout only sends the request, and the connection stays open until the
 * server's answer arrives through logoutResponded.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.LogoutManager;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLogoutReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

public class LogoutManagerImpl extends AbstractManager implements LogoutManager {

	public LogoutManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector) {
		super(tradingStationConnector);
	}

	public void logout(String coCode, String userCode, String userType) throws Exception {
		tradingStationConnector.sendMessage(new WebLogoutReqMsg(coCode, userCode, userType));
	}

	public void logoutResponded(short returnCode) {
		// Any answer disconnects, whatever returnCode holds; the SecurityContext is not cleared
		// here.
		tradingStationConnector.disconnect();
	}
}
