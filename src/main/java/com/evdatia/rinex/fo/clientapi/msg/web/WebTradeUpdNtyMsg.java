/*
 * Carries a trade update as four fields: a SHORT return code followed by three BYTES blocks, kept
 * by index in the parent's value list. It is built from arguments for sending, or from a received
 * WebNetMsg through the parent constructor. Each getter casts one slot.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Trade update: the trade (a D1300 record), the positions it changed (D1800 records, lot 0 for a closed one) and the liquidations it made (D1500 records).
 */
public class WebTradeUpdNtyMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 65536;
	private static final short MSG_ID = WebMsgId.WEB_TRADE_UPD_NTY;
	private static final String MSG_NAME = "WebTradeUpdNtyMsg";
	/**
	 * Unlike the reply messages, there are no code fields and RtnCode comes first at slot 0, so
	 * the getters below use indexes 0 to 3.
	 */
	private static final String[] MSG_FIELD_NAMES = {
		"RtnCode", "TradeData", "OpenPosData", "LiqData"
	};
	private static final short[] MSG_FIELD_TYPES = {
		SHORT, BYTES, BYTES, BYTES
	};

	public WebTradeUpdNtyMsg(Short p_sRtnCode, byte[] p_objTradeData, byte[] p_objOpenPosData, byte[] p_objLiqData) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		this.m_objFieldVals.set(0, p_sRtnCode);
		this.m_objFieldVals.set(1, p_objTradeData);
		this.m_objFieldVals.set(2, p_objOpenPosData);
		// Each array is stored by reference; a null block stays null and is read back as null.
		this.m_objFieldVals.set(3, p_objLiqData);
	}

	public WebTradeUpdNtyMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	public Short getRtnCode()
	{
		return (Short)this.m_objFieldVals.get(0);
	}

	/**
	 * Returns the stored array itself, not a copy, so caller edits change this message.
	 */
	public byte[] getTradeData()
	{
		return (byte[])this.m_objFieldVals.get(1);
	}

	public byte[] getOpenPosData()
	{
		return (byte[])this.m_objFieldVals.get(2);
	}

	public byte[] getLiqData()
	{
		return (byte[])this.m_objFieldVals.get(3);
	}
}
