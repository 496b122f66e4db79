/*
 * Builds and reads an order amend request as seven typed fields kept by index in the parent's
 * value list. One constructor fills them from arguments; the other passes a received WebNetMsg to
 * the parent constructor. The getters read back slots 4 to 6.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.math.BigDecimal;

/**
 * Order amend request: the order's new limit and stop rates.
 */
public class WebOrderAmdReqMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_ORDER_AMD_REQ;
	private static final String MSG_NAME = "WebOrderAmdReqMsg";
	/**
	 * Each name's position matches its type below and the index used by the constructor and
	 * getters: OrderRef is LONG at 4, and LimitRate and StopRate are BIGDECIMAL at 5 and 6.
	 */
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "CltCode", "OrderRef", "LimitRate", "StopRate"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING, STRING, LONG, BIGDECIMAL, BIGDECIMAL
	};

	public WebOrderAmdReqMsg(String p_strCoCode, String p_strUserCode, String p_strUserType, String p_strCltCode, Long p_lOrderRef, BigDecimal p_objLimitRate, BigDecimal p_objStopRate) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		this.m_objFieldVals.set(3, p_strCltCode);
		this.m_objFieldVals.set(4, p_lOrderRef);
		// Either rate may be passed as null; it is stored as given and read back as null.
		this.m_objFieldVals.set(5, p_objLimitRate);
		this.m_objFieldVals.set(6, p_objStopRate);
	}

	public WebOrderAmdReqMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public Long getOrderRef()
	{
		return (Long)this.m_objFieldVals.get(4);
	}

	/**
	 * Slot 5 is cast straight to BigDecimal, so a value of any other type stored there throws
	 * ClassCastException.
	 */
	public BigDecimal getLimitRate()
	{
		return (BigDecimal)this.m_objFieldVals.get(5);
	}

	public BigDecimal getStopRate()
	{
		return (BigDecimal)this.m_objFieldVals.get(6);
	}
}
