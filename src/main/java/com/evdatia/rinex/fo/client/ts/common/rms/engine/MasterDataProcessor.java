/*
 * Handles the three kinds of master data answer: a start, the data frames and an end. convert
 * picks the message class by frame id, and process routes by message class to the matching master
 * data manager method. It passes the data id every time so the manager can tell which request each
 * frame belongs to.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoDataResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoEndResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoStartResMsg;

/**
 * Master data answers: start, the data frames, end.
 */
public class MasterDataProcessor extends WebNetMsgProcessor {

	private final MasterDataManager masterDataManager;

	public MasterDataProcessor(MessageDataConvertor messageDataConvertor, MasterDataManager masterDataManager) {
		super(messageDataConvertor, WebMsgId.WEB_INFO_START_RES, WebMsgId.WEB_INFO_DATA_RES, WebMsgId.WEB_INFO_END_RES);
		this.masterDataManager = masterDataManager;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		switch (netMsg.getId()) {
			case WebMsgId.WEB_INFO_START_RES:
				return new WebInfoStartResMsg(netMsg);
			case WebMsgId.WEB_INFO_DATA_RES:
				return new WebInfoDataResMsg(netMsg);
			// Any id other than the first two becomes an end message; the constructor registers
			// only these three ids.
			default:
				return new WebInfoEndResMsg(netMsg);
		}
	}

	public void process(BaseWebMsg message) {
		if (message instanceof WebInfoStartResMsg) {
			masterDataManager.masterDataStarted(((WebInfoStartResMsg) message).getDataId());
		} else if (message instanceof WebInfoDataResMsg) {
			WebInfoDataResMsg res = (WebInfoDataResMsg) message;
			masterDataManager.masterDataReceived(res.getDataId(), res.getData());
		} else {
			masterDataManager.masterDataEnded(((WebInfoEndResMsg) message).getDataId());
		}
	}
}
