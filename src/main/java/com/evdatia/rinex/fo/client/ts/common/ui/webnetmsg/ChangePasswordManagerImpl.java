/*
 * Handles only the answer to a password change: the return code the server sent is written to the
 * log at info level and is neither stored nor passed on to any observer.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.ChangePasswordManager;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

public class ChangePasswordManagerImpl extends AbstractManager implements ChangePasswordManager {

	public ChangePasswordManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector) {
		super(tradingStationConnector);
	}

	public void passwordChanged(short returnCode) {
		logger.info("Password change answered: {}", returnCode);
	}
}
