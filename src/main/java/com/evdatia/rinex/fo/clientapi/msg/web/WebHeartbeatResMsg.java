/*
 * Heartbeat answer carrying one DATE field; the first constructor builds it for sending, the
 * second reads it from a received WebNetMsg.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.util.Date;

/**
 * Heartbeat response with the server's time.
 */
public class WebHeartbeatResMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_HEARTBEAT_RES;
	private static final String MSG_NAME = "WebHeartbeatResMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"ServerTime"
	};
	private static final short[] MSG_FIELD_TYPES = {
		DATE
	};

	public WebHeartbeatResMsg(Date p_objServerTime) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		// In WebMsgUtil's layout a DATE is its epoch milliseconds as a long, so a time 1000 ms
		// past the epoch travels as a 1 flag byte and then 1000; a null time is a lone 0 byte and
		// getServerTime returns null.
		this.m_objFieldVals.set(0, p_objServerTime);
	}

	public WebHeartbeatResMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public Date getServerTime()
	{
		return (Date)this.m_objFieldVals.get(0);
	}
}
