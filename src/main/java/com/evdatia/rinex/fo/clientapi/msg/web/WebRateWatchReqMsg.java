/*
 * Builds a rate-watch request from three identity strings (CoCode, UserCode, UserType), the Action
 * and Type strings, an Integer SnapTime and a Rates string array, each at a fixed index of
 * m_objFieldVals. The argument constructor fills all seven slots and tags the message with
 * WEB_RATE_WATCH_REQ. The WebNetMsg constructor passes the received message to the base in place
 * of the id and sets no slot itself. Getters and setters then read or replace single slots by the
 * same indexes.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Holds seven fields. Positions in MSG_FIELD_NAMES, MSG_FIELD_TYPES and the get/set indexes must
 * line up; for example, SnapTime is index 5 with type INTEGER.
 */
public class WebRateWatchReqMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_RATE_WATCH_REQ;
	private static final String MSG_NAME = "WebRateWatchReqMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType",
		"Action", "Type", "SnapTime", "Rates"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING,
		STRING, STRING, INTEGER,
		STRINGS
	};
	
	public WebRateWatchReqMsg(String p_strCoCode, String p_strUserCode, String p_strUserType,
		String p_strAction, String p_strType, Integer p_iSnapTime, String[] p_strRates) throws Exception
	{
		// Java requires the super call first; the sets below then rely on m_objFieldVals accepting
		// indexes 0 to 6.
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);
		
		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		this.m_objFieldVals.set(3, p_strAction);
		this.m_objFieldVals.set(4, p_strType);
		// SnapTime is stored as a boxed Integer to match the INTEGER type at index 5, which
		// getSnapTime casts back.
		this.m_objFieldVals.set(5, p_iSnapTime);
		this.m_objFieldVals.set(6, p_strRates);
	}
	
	public WebRateWatchReqMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		// Used for a received message: the WebNetMsg takes the place of MSG_ID in the base call.
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}
	
	public String getCoCode()
	{
		return (String)this.m_objFieldVals.get(0);
	}
	
	public void setCoCode(String p_strCoCode)
	{
		this.m_objFieldVals.set(0, p_strCoCode);
	}
	
	public String getUserCode()
	{
		return (String)this.m_objFieldVals.get(1);
	}
	
	public void setUserCode(String p_strUserCode)
	{
		this.m_objFieldVals.set(1, p_strUserCode);
	}
	
	public String getUserType()
	{
		return (String)this.m_objFieldVals.get(2);
	}
	
	public void setUserType(String p_strUserType)
	{
		this.m_objFieldVals.set(2, p_strUserType);
	}
	
	public String getAction()
	{
		return (String)this.m_objFieldVals.get(3);
	}
	
	public void setAction(String p_strAction)
	{
		this.m_objFieldVals.set(3, p_strAction);
	}
	
	public String getType()
	{
		return (String)this.m_objFieldVals.get(4);
	}
	
	public void setType(String p_strType)
	{
		this.m_objFieldVals.set(4, p_strType);
	}
	
	public Integer getSnapTime()
	{
		return (Integer)this.m_objFieldVals.get(5);
	}
	
	public void setSnapTime(Integer p_iSnapTime)
	{
		this.m_objFieldVals.set(5, p_iSnapTime);
	}
	
	public String[] getRates()
	{
		// Only a cast is applied, so this returns whatever array object slot 6 holds, and it
		// throws ClassCastException if that slot holds another type.
		return (String[])this.m_objFieldVals.get(6);
	}
	
	public void setRates(String[] p_strRates)
	{
		this.m_objFieldVals.set(6, p_strRates);
	}
}
