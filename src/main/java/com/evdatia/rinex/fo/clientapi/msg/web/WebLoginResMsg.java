/*
 * Login answer: the session codes, a return code, a message and the user's client code at indices
 * 0 to 5, read back by getRtnCode, getRtnMsg and getCltCode.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Login response: return code (0 logged in), the reason when refused, the client code of the user.
 */
public class WebLoginResMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_LOGIN_RES;
	private static final String MSG_NAME = "WebLoginResMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "RtnCode", "RtnMsg", "CltCode"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING, SHORT, STRING, STRING
	};

	public WebLoginResMsg(String p_strCoCode, String p_strUserCode, String p_strUserType, Short p_sRtnCode, String p_strRtnMsg, String p_strCltCode) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		// Compare the boxed code with equals or after a null check: a null code is written as a
		// lone 0 flag byte and comes back as null, which unboxing would turn into a
		// NullPointerException.
		this.m_objFieldVals.set(3, p_sRtnCode);
		this.m_objFieldVals.set(4, p_strRtnMsg);
		// Each STRING, the client code included, is written as a flag byte, an int length and its
		// UTF-8 bytes, so "C01" takes 1 + 4 + 3 = 8 bytes.
		this.m_objFieldVals.set(5, p_strCltCode);
	}

	public WebLoginResMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public Short getRtnCode()
	{
		return (Short)this.m_objFieldVals.get(3);
	}

	public String getRtnMsg()
	{
		return (String)this.m_objFieldVals.get(4);
	}

	public String getCltCode()
	{
		return (String)this.m_objFieldVals.get(5);
	}
}
