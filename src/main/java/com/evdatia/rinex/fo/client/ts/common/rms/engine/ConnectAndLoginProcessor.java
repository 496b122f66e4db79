/*
 * Handles the login response. convert wraps the frame as a WebLoginResMsg, and process passes the
 * connect and login manager three of its fields: the return code as a short, the return message
 * and the client code. Any decision on success is left to the manager.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.ui.rinex.ConnectAndLoginManager;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginResMsg;

public class ConnectAndLoginProcessor extends WebNetMsgProcessor {

	private final ConnectAndLoginManager connectAndLoginManager;

	public ConnectAndLoginProcessor(MessageDataConvertor messageDataConvertor, ConnectAndLoginManager connectAndLoginManager) {
		super(messageDataConvertor, WebMsgId.WEB_LOGIN_RES);
		this.connectAndLoginManager = connectAndLoginManager;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		return new WebLoginResMsg(netMsg);
	}

	public void process(BaseWebMsg message) {
		WebLoginResMsg res = (WebLoginResMsg) message;
		connectAndLoginManager.loginResponded(res.getRtnCode().shortValue(), res.getRtnMsg(), res.getCltCode());
	}
}
