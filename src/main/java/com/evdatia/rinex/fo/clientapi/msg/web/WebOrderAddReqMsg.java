/*
 * Order request with twelve fields: session codes, client code, contract, side, lot, order type,
 * limit and stop rates, the reference of the position to close and the expiry mode; each getter
 * reads the index its field was set at, so names, types, constructor and getters must stay in one
 * order.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.math.BigDecimal;

/**
 * Order add request: a new order (type N) or one that closes a position (type C, ClosePosRef).
 */
public class WebOrderAddReqMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_ORDER_ADD_REQ;
	private static final String MSG_NAME = "WebOrderAddReqMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "CltCode", "Cont", "Bs", "Lot", "Type", "LimitRate", "StopRate", "ClosePosRef", "ExpMode"
	};
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING, STRING, STRING, STRING, BIGDECIMAL, STRING, BIGDECIMAL, BIGDECIMAL, LONG, STRING
	};

	public WebOrderAddReqMsg(String p_strCoCode, String p_strUserCode, String p_strUserType, String p_strCltCode, String p_strCont, String p_strBs, BigDecimal p_objLot, String p_strType, BigDecimal p_objLimitRate, BigDecimal p_objStopRate, Long p_lClosePosRef, String p_strExpMode) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		this.m_objFieldVals.set(3, p_strCltCode);
		this.m_objFieldVals.set(4, p_strCont);
		this.m_objFieldVals.set(5, p_strBs);
		// Lot and both rates are BIGDECIMAL, which WebMsgUtil writes as the text of toString, so
		// the scale survives: a lot of 1.50 arrives as 1.50, not 1.5.
		this.m_objFieldVals.set(6, p_objLot);
		this.m_objFieldVals.set(7, p_strType);
		this.m_objFieldVals.set(8, p_objLimitRate);
		this.m_objFieldVals.set(9, p_objStopRate);
		// A new order of type N has no position to close, so ClosePosRef may be null and travels
		// as a lone 0 flag byte; for type C it is a long of 8 bytes after the flag.
		this.m_objFieldVals.set(10, p_lClosePosRef);
		this.m_objFieldVals.set(11, p_strExpMode);
	}

	public WebOrderAddReqMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public String getCont()
	{
		return (String)this.m_objFieldVals.get(4);
	}

	public String getBs()
	{
		return (String)this.m_objFieldVals.get(5);
	}

	public BigDecimal getLot()
	{
		return (BigDecimal)this.m_objFieldVals.get(6);
	}

	public String getType()
	{
		return (String)this.m_objFieldVals.get(7);
	}

	public BigDecimal getLimitRate()
	{
		return (BigDecimal)this.m_objFieldVals.get(8);
	}

	public BigDecimal getStopRate()
	{
		return (BigDecimal)this.m_objFieldVals.get(9);
	}

	public Long getClosePosRef()
	{
		return (Long)this.m_objFieldVals.get(10);
	}

	public String getExpMode()
	{
		return (String)this.m_objFieldVals.get(11);
	}
}
