/*
 * Login request holding company code, user code, user type and password at indices 0 to 3, each
 * returned by the getter of the same name; the second constructor fills them from a received
 * WebNetMsg.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Login request; the password is masked in toString.
 */
public class WebLoginReqMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_LOGIN_REQ;
	private static final String MSG_NAME = "WebLoginReqMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "Password"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING, PASSWORD
	};

	public WebLoginReqMsg(String p_strCoCode, String p_strUserCode, String p_strUserType, String p_strPassword) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		// PASSWORD differs from STRING only for display: WebMsgUtil encodes both the same way, as
		// an int byte length and the UTF-8 bytes, so the masking applies to toString and not to
		// the bytes sent.
		this.m_objFieldVals.set(3, p_strPassword);
	}

	public WebLoginReqMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public String getCoCode()
	{
		return (String)this.m_objFieldVals.get(0);
	}

	public String getUserCode()
	{
		return (String)this.m_objFieldVals.get(1);
	}

	public String getUserType()
	{
		return (String)this.m_objFieldVals.get(2);
	}

	public String getPassword()
	{
		return (String)this.m_objFieldVals.get(3);
	}
}
