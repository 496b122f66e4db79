/*
 * Turns the server's client account update notice into a client-side account record. The frame is
 * wrapped as a WebCltAccUpdNtyMsg, and its data bytes are decoded by the shared convertor into the
 * data profile's record. That record is then mapped to the client's ClientCompanyVo, which goes to
 * the collective notice manager.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.CollectiveNotifyMessageManager;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebCltAccUpdNtyMsg;

import java.nio.ByteBuffer;

/**
 * The server's notices; here the client account update (a D1400 record).
 */
public class CollectiveNotifyMessageProcessor extends WebNetMsgProcessor {

	private final CollectiveNotifyMessageManager collectiveNotifyMessageManager;

	public CollectiveNotifyMessageProcessor(MessageDataConvertor messageDataConvertor,
			CollectiveNotifyMessageManager collectiveNotifyMessageManager) {
		super(messageDataConvertor, WebMsgId.WEB_CLT_ACC_UPD_NTY);
		this.collectiveNotifyMessageManager = collectiveNotifyMessageManager;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		return new WebCltAccUpdNtyMsg(netMsg);
	}

	public void process(BaseWebMsg message) throws Exception {
		// The payload array is wrapped in a ByteBuffer at position 0 so the convertor can read the
		// record's fields from the start.
		ByteBuffer data = ByteBuffer.wrap(((WebCltAccUpdNtyMsg) message).getData());
		// convertVo maps the decoded record onto the client-side ClientCompanyVo class before the
		// manager sees it; a decode failure propagates out of process, which declares Exception.
		collectiveNotifyMessageManager.clientCompanyUpdated(
				TradingStationHelper.convertVo(messageDataConvertor.getClientCompanyVo(data), ClientCompanyVo.class));
	}
}
