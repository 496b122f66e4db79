/*
 * Asks for one master data set by its text data id, with an optional date range; the session codes
 * fill indices 0 to 2 and the request fields 3 to 5, which the getters read back by the same
 * indices.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Master data request: a data id ("D1100") and, for dated data, start and end date (yyyyMMdd).
 */
public class WebInfoGetReqMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_INFO_GET_REQ;
	private static final String MSG_NAME = "WebInfoGetReqMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "DataId", "StartDate", "EndDate"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING, STRING, STRING, STRING
	};

	public WebInfoGetReqMsg(String p_strCoCode, String p_strUserCode, String p_strUserType, String p_strDataId, String p_strStartDate, String p_strEndDate) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		// The text id is a key of DataSpec's map, which holds "D" followed by each data profile
		// id; DataSpec.getSysDataId throws IllegalArgumentException for any id not in it.
		this.m_objFieldVals.set(3, p_strDataId);
		// MasterDataRequestor passes null for both dates; in WebMsgUtil's layout each null is
		// written as a single 0 byte.
		this.m_objFieldVals.set(4, p_strStartDate);
		this.m_objFieldVals.set(5, p_strEndDate);
	}

	public WebInfoGetReqMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public String getDataId()
	{
		return (String)this.m_objFieldVals.get(3);
	}

	public String getStartDate()
	{
		return (String)this.m_objFieldVals.get(4);
	}

	public String getEndDate()
	{
		return (String)this.m_objFieldVals.get(5);
	}
}
