/*
 * Opens the answer to one master data request: it echoes the session codes and the data id and
 * carries a return code, and the records for that id follow in later frames until a
 * WebInfoEndResMsg.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * First answer to a master data request; WebInfoDataResMsg frames with the records follow.
 */
public class WebInfoStartResMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_INFO_START_RES;
	private static final String MSG_NAME = "WebInfoStartResMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "DataId", "RtnCode"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING, STRING, SHORT
	};

	public WebInfoStartResMsg(String p_strCoCode, String p_strUserCode, String p_strUserType, String p_strDataId, Short p_sRtnCode) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		this.m_objFieldVals.set(3, p_strDataId);
		// The return code is a SHORT, written by WebMsgUtil as a flag byte and two bytes; a null
		// code is written as the 0 flag alone. No getter here reads it, only getDataId.
		this.m_objFieldVals.set(4, p_sRtnCode);
	}

	public WebInfoStartResMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public String getDataId()
	{
		return (String)this.m_objFieldVals.get(3);
	}
}
