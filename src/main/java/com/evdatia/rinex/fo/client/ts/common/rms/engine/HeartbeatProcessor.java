package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebHeartbeatResMsg;

import java.util.Date;

/**
 * Heartbeat responses: the server's time gives the difference between server and client clocks.
 */
public class HeartbeatProcessor extends WebNetMsgProcessor {

	private static volatile long serverAndClientDifference = 0L;

	public HeartbeatProcessor(MessageDataConvertor messageDataConvertor) {
		super(messageDataConvertor, WebMsgId.WEB_HEARTBEAT_RES);
	}

	/** The server's time now: the client's clock moved by the last heartbeat's difference. */
	public static Date getServerTime() {
		return new Date(System.currentTimeMillis() + serverAndClientDifference);
	}

	/** Server time minus client time (ms) at the last heartbeat; 0 before the first. */
	public static long getServerAndClientDifference() {
		return serverAndClientDifference;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		return new WebHeartbeatResMsg(netMsg);
	}

	public void process(BaseWebMsg message) {
		Date serverTime = ((WebHeartbeatResMsg) message).getServerTime();
		if (serverTime != null) {
			serverAndClientDifference = serverTime.getTime() - System.currentTimeMillis();
		}
	}
}
