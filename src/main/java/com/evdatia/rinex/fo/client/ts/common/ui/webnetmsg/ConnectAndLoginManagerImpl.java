/*
 * Makes the login synchronous. connectAndLogin presets the result, fills the session context,
 * connects, sends the login and blocks on a latch, which loginResponded releases after recording
 * the return code and message. A timeout leaves the preset RTN_INVALID in place, and any code
 * other than RTN_VALID disconnects and clears the context.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.ConnectAndLoginManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.common.constant.RtnCode;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConnectAndLoginManagerImpl extends AbstractManager implements ConnectAndLoginManager {

	public static final long LOGIN_TIMEOUT = 15000L;

	/**
	 * The latch and the reset of returnCode and loginMessage are set under this object's lock, the
	 * same lock loginResponded takes.
	 */
	private CountDownLatch loginLatch;
	/**
	 * volatile so that the waiting thread sees what the answering thread wrote.
	 */
	private volatile short returnCode;
	private volatile String loginMessage;

	public ConnectAndLoginManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector,
			MasterDataManager masterDataManager) {
		super(tradingStationConnector);
	}

	public short connectAndLogin(ConnectionProfile connectionProfile, String coCode, String userCode, String password,
			String userType) throws Exception {
		SecurityContext context = tradingStationConnector.getSecurityContext();
		CountDownLatch latch = new CountDownLatch(1);
		synchronized (this) {
			loginLatch = latch;
			returnCode = RtnCode.RTN_INVALID;
			loginMessage = null;
		}
		// The context is cleared and refilled before connecting, so nothing from an earlier
		// session remains when the answer arrives.
		context.clear();
		context.setCoCode(coCode);
		context.setUserCode(userCode);
		context.setUserType(userType);
		context.setConnectionProfile(connectionProfile);
		tradingStationConnector.connect(connectionProfile);
		tradingStationConnector.sendMessage(new WebLoginReqMsg(coCode, userCode, userType, password));
		// await gives false when LOGIN_TIMEOUT (15000 ms) passes with no answer; returnCode then
		// still holds the preset RTN_INVALID.
		if (!latch.await(LOGIN_TIMEOUT, TimeUnit.MILLISECONDS)) {
			loginMessage = "No answer from the server";
		}
		// Only RTN_VALID keeps the connection; by then loginResponded has stored the client code
		// in the context.
		if (returnCode != RtnCode.RTN_VALID) {
			tradingStationConnector.disconnect();
			context.clear();
		}
		logger.info("Login of {}: {} {}", userCode, returnCode, loginMessage);
		return returnCode;
	}

	public String getLoginMessage() {
		return loginMessage;
	}

	public synchronized void loginResponded(short returnCode, String message, String cltCode) {
		this.returnCode = returnCode;
		this.loginMessage = message;
		if (returnCode == RtnCode.RTN_VALID) {
			tradingStationConnector.getSecurityContext().setCltCode(cltCode);
		}
		if (loginLatch != null) {
			loginLatch.countDown();
		}
	}
}
