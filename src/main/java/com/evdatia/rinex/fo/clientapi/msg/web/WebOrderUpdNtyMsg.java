/*
 * Carries one order record as a single BYTES field in slot 0. It is built from an encoded array
 * for sending, or from a received WebNetMsg through the parent constructor.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Order update: the order (a D1600 record); its status tells accepted (A) from cancelled (C).
 */
public class WebOrderUpdNtyMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 8192;
	private static final short MSG_ID = WebMsgId.WEB_ORDER_UPD_NTY;
	private static final String MSG_NAME = "WebOrderUpdNtyMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"Data"
	};
	private static final short[] MSG_FIELD_TYPES = {
		BYTES
	};

	public WebOrderUpdNtyMsg(byte[] p_objData) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		// The array is stored as given, not copied.
		this.m_objFieldVals.set(0, p_objData);
	}

	public WebOrderUpdNtyMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	/**
	 * Returns the held array itself, so changes the caller makes to it also change this message's
	 * data.
	 */
	public byte[] getData()
	{
		return (byte[])this.m_objFieldVals.get(0);
	}
}
