/*
 * Holds a response made of four string fields and one byte-array payload, each kept at a fixed
 * position in the base class's m_objFieldVals list. One constructor fills all five slots from its
 * arguments and tags the message with WEB_INFO_DATA_RES. The other passes a received WebNetMsg to
 * the base constructor and sets no slot itself. Each getter and setter pair reads or writes one
 * slot, so slot numbers must follow the order of MSG_FIELD_NAMES and MSG_FIELD_TYPES.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

public class WebInfoDataResMsg extends BaseWebMsg
{
	/**
	 * Passed to the base constructor as the buffer size. It is far larger than the 1024 used by
	 * the sibling messages, and this is the only one of them with a BYTES field.
	 */
	private static final int MSG_BUFFER_SIZE = 5242880;
	private static final short MSG_ID = WebMsgId.WEB_INFO_DATA_RES;
	private static final String MSG_NAME = "WebInfoDataResMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "DataId", "Data"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING, STRING, BYTES
	};
	
	public WebInfoDataResMsg(String p_strCoCode, String p_strUserCode, String p_strUserType,
		String p_strDataId, byte[] p_objData) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);
		
		m_objFieldVals.set(0, p_strCoCode);
		m_objFieldVals.set(1, p_strUserCode);
		m_objFieldVals.set(2, p_strUserType);
		m_objFieldVals.set(3, p_strDataId);
		m_objFieldVals.set(4, p_objData);
	}
	
	public WebInfoDataResMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}
	
	public String getCoCode()
	{
		return (String)m_objFieldVals.get(0);
	}
	
	public void setCoCode(String p_strCoCode)
	{
		this.m_objFieldVals.set(0, p_strCoCode);
	}
	
	public String getUserCode()
	{
		return (String)m_objFieldVals.get(1);
	}
	
	public void setUserCode(String p_strUserCode)
	{
		this.m_objFieldVals.set(1, p_strUserCode);
	}
	
	public String getUserType()
	{
		return (String)m_objFieldVals.get(2);
	}
	
	public void setUserType(String p_strUserType)
	{
		this.m_objFieldVals.set(2, p_strUserType);
	}
	
	public String getDataId()
	{
		return (String)m_objFieldVals.get(3);
	}
	
	public void setDataId(String p_strDataId)
	{
		this.m_objFieldVals.set(3, p_strDataId);
	}
	
	public byte[] getData()
	{
		// The cast throws ClassCastException if slot 4 holds anything other than a byte array.
		return (byte[])m_objFieldVals.get(4);
	}
	
	public void setData(byte[] p_objData)
	{
		this.m_objFieldVals.set(4, p_objData);
	}
}
