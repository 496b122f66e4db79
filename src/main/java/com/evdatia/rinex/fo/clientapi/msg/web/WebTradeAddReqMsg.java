/*
 * Builds a trade-add request of fourteen positional fields. It holds three identity strings, the
 * CltCode, Cont and Bs strings, and BigDecimal Lot, Rate and RateVar. After those come an IsNew
 * flag, a Long array ClosePosRefs, a BigDecimal array ClosePosLots, an IsPartial flag and an
 * AnalyCode string. The argument constructor fills slots 0 to 13 in that order under
 * WEB_TRADE_ADD_REQ, and the WebNetMsg constructor passes a received message to the base instead.
 * Each accessor pair works on one slot index, which must agree with both static arrays.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.math.BigDecimal;

public class WebTradeAddReqMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 1024;
	private static final short MSG_ID = WebMsgId.WEB_TRADE_ADD_REQ;
	private static final String MSG_NAME = "WebTradeAddReqMsg";
	/**
	 * Fourteen names. Index i here, type i in MSG_FIELD_TYPES and the slot used by the matching
	 * accessor describe the same field; for example, index 10 is ClosePosRefs, typed LONGS, read
	 * by getClosePosRefs as Long[].
	 */
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType",
		"CltCode", "Cont", "Bs", "Lot", "Rate", "RateVar",
		"IsNew", "ClosePosRefs", "ClosePosLots", "IsPartial",
		"AnalyCode"
	};
	/**
	 * These rows are grouped differently from the name rows. Six STRING entries cover CoCode
	 * through Bs, and BIGDECIMAL covers Lot, Rate and RateVar. Then come BOOLEAN for IsNew, LONGS
	 * and BIGDECIMALS for the two close-position arrays, BOOLEAN for IsPartial and STRING for
	 * AnalyCode.
	 */
	private static final short[] MSG_FIELD_TYPES = {
		STRING, STRING, STRING,
		STRING, STRING, STRING,
		BIGDECIMAL, BIGDECIMAL,
		BIGDECIMAL, BOOLEAN,
		LONGS, BIGDECIMALS,
		BOOLEAN, STRING
	};
	
	public WebTradeAddReqMsg(String p_strCoCode, String p_strUserCode, String p_strUserType,
		String p_strCltCode, String p_strCont, String p_strBs, BigDecimal p_objLot,
		BigDecimal p_objRate, BigDecimal p_objRateVar, Boolean p_bIsNew,
		Long[] p_lClosePosRefs, BigDecimal[] p_objClosePosLots, Boolean p_bIsPartial,
		String p_strAnalyCode) throws Exception
	{
		// The super call must come first. The sets below then rely on m_objFieldVals accepting
		// indexes 0 to 13.
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);
		
		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		this.m_objFieldVals.set(3, p_strCltCode);
		this.m_objFieldVals.set(4, p_strCont);
		this.m_objFieldVals.set(5, p_strBs);
		this.m_objFieldVals.set(6, p_objLot);
		this.m_objFieldVals.set(7, p_objRate);
		this.m_objFieldVals.set(8, p_objRateVar);
		// IsNew and IsPartial are boxed Booleans, matching the BOOLEAN entries at indexes 9 and
		// 12.
		this.m_objFieldVals.set(9, p_bIsNew);
		// The two array slots take Long[] and BigDecimal[] objects, because getClosePosRefs and
		// getClosePosLots cast back to exactly those types.
		this.m_objFieldVals.set(10, p_lClosePosRefs);
		this.m_objFieldVals.set(11, p_objClosePosLots);
		this.m_objFieldVals.set(12, p_bIsPartial);
		this.m_objFieldVals.set(13, p_strAnalyCode);
	}
	
	public WebTradeAddReqMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		// Used for a received message: the WebNetMsg takes the place of MSG_ID in the base call,
		// and no slot is set here.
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
	
	public String getCltCode()
	{
		return (String)this.m_objFieldVals.get(3);
	}
	
	public void setCltCode(String p_strCltCode)
	{
		this.m_objFieldVals.set(3, p_strCltCode);
	}
	
	public String getCont()
	{
		return (String)this.m_objFieldVals.get(4);
	}
	
	public void setCont(String p_strCont)
	{
		this.m_objFieldVals.set(4, p_strCont);
	}
	
	public String getBs()
	{
		return (String)this.m_objFieldVals.get(5);
	}
	
	public void setBs(String p_strBs)
	{
		this.m_objFieldVals.set(5, p_strBs);
	}
	
	public BigDecimal getLot()
	{
		// Lot comes back as the stored BigDecimal with whatever scale it was given, because this
		// class does no rounding.
		return (BigDecimal)this.m_objFieldVals.get(6);
	}
	
	public void setLot(BigDecimal p_bdLot)
	{
		this.m_objFieldVals.set(6, p_bdLot);
	}
	
	public BigDecimal getRate()
	{
		return (BigDecimal)this.m_objFieldVals.get(7);
	}
	
	public void setRate(BigDecimal p_bdRate)
	{
		this.m_objFieldVals.set(7, p_bdRate);
	}
	
	public BigDecimal getRateVar()
	{
		return (BigDecimal)this.m_objFieldVals.get(8);
	}
	
	public void setRateVar(BigDecimal p_bdRateVar)
	{
		this.m_objFieldVals.set(8, p_bdRateVar);
	}
	
	public Boolean getIsNew()
	{
		return (Boolean)this.m_objFieldVals.get(9);
	}
	
	public void setIsNew(Boolean p_bIsNew)
	{
		this.m_objFieldVals.set(9, p_bIsNew);
	}
	
	public Long[] getClosePosRefs()
	{
		// The cast throws ClassCastException if slot 10 holds anything other than a Long array,
		// for instance a long[] primitive array.
		return (Long[])this.m_objFieldVals.get(10);
	}
	
	public void setClosePosRefs(Long[] p_lClosePosRefs)
	{
		this.m_objFieldVals.set(10, p_lClosePosRefs);
	}
	
	public BigDecimal[] getClosePosLots()
	{
		return (BigDecimal[])this.m_objFieldVals.get(11);
	}
	
	public void setClosePosLots(BigDecimal[] p_bdClosePosLots)
	{
		this.m_objFieldVals.set(11, p_bdClosePosLots);
	}
	
	public Boolean getIsPartial()
	{
		return (Boolean)this.m_objFieldVals.get(12);
	}
	
	public void setIsPartial(Boolean p_bIsPartial)
	{
		this.m_objFieldVals.set(12, p_bIsPartial);
	}
	
	public String getAnalyCode()
	{
		// AnalyCode is the last slot, 13. A new field would take index 14 and need matching
		// entries in both MSG_FIELD_NAMES and MSG_FIELD_TYPES.
		return (String)this.m_objFieldVals.get(13);
	}
	
	public void setAnalyCode(String p_strAnalyCode)
	{
		this.m_objFieldVals.set(13, p_strAnalyCode);
	}
}
