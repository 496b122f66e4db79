/*
 * Handles the logout response. The frame is wrapped as a WebLogoutResMsg, and its return code is
 * read once as a short. process then passes that same code first to the logout manager and then to
 * the logout proxy.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.intermediate.LogoutProxy;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.LogoutManager;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLogoutResMsg;

/**
 * Logout response: the connection is closed, then the logout observers are told.
 */
public class LogoutProcessor extends WebNetMsgProcessor {

	private final LogoutManager logoutManager;
	private final LogoutProxy logoutProxy;

	public LogoutProcessor(MessageDataConvertor messageDataConvertor, LogoutManager logoutManager, LogoutProxy logoutProxy) {
		super(messageDataConvertor, WebMsgId.WEB_LOGOUT_RES);
		this.logoutManager = logoutManager;
		this.logoutProxy = logoutProxy;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		return new WebLogoutResMsg(netMsg);
	}

	public void process(BaseWebMsg message) {
		short returnCode = ((WebLogoutResMsg) message).getRtnCode().shortValue();
		// The manager is called before the proxy, so proxy observers hear of the logout only after
		// the manager has handled it; swapping these two lines changes that order.
		logoutManager.logoutResponded(returnCode);
		logoutProxy.loggedOut(returnCode);
	}
}
