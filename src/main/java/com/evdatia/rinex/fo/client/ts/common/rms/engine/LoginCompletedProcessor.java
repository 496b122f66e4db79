/*
 * Handles the login complete response. The frame is wrapped as a WebLoginCmpResMsg, and its return
 * code, narrowed to a short, goes to the same master data manager type that MasterDataProcessor
 * feeds with start, data and end events.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginCmpResMsg;

public class LoginCompletedProcessor extends WebNetMsgProcessor {

	private final MasterDataManager masterDataManager;

	public LoginCompletedProcessor(MessageDataConvertor messageDataConvertor, MasterDataManager masterDataManager) {
		super(messageDataConvertor, WebMsgId.WEB_LOGIN_CMP_RES);
		this.masterDataManager = masterDataManager;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		return new WebLoginCmpResMsg(netMsg);
	}

	public void process(BaseWebMsg message) {
		masterDataManager.loginCompleted(((WebLoginCmpResMsg) message).getRtnCode().shortValue());
	}
}
