/*
 * Handles the server's password change response. convert wraps the raw frame as a WebPwdChgResMsg,
 * and process passes only its return code, narrowed to a short, to the change password manager.
 * Nothing else in the response is read.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.ui.rinex.ChangePasswordManager;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebPwdChgResMsg;

public class ChangePasswordProcessor extends WebNetMsgProcessor {

	private final ChangePasswordManager changePasswordManager;

	public ChangePasswordProcessor(MessageDataConvertor messageDataConvertor, ChangePasswordManager changePasswordManager) {
		super(messageDataConvertor, WebMsgId.WEB_PWD_CHG_RES);
		this.changePasswordManager = changePasswordManager;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		return new WebPwdChgResMsg(netMsg);
	}

	public void process(BaseWebMsg message) {
		changePasswordManager.passwordChanged(((WebPwdChgResMsg) message).getRtnCode().shortValue());
	}
}
