/*
 * Heartbeat request naming the session by company code, user code and user type; the values sit by
 * index in the order of MSG_FIELD_NAMES, which MSG_FIELD_TYPES must match entry for entry.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

public class WebHeartbeatReqMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_HEARTBEAT_REQ;
	private static final String MSG_NAME = "WebHeartbeatReqMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING
	};

	public WebHeartbeatReqMsg(String p_strCoCode, String p_strUserCode, String p_strUserType) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
	}

	/**
	 * Builds the message from a received WebNetMsg through BaseWebMsg, using the same names and
	 * types as the sending constructor so the three fields line up.
	 */
	public WebHeartbeatReqMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}
}
