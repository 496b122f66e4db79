/*
 * Carries encoded rate records as one BYTES field in slot 0. It is built from an array for
 * sending, or from a received WebNetMsg through the parent constructor.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Rate update: the changed rates (D1100 records).
 */
public class WebRateUpdNtyMsg extends BaseWebMsg
{
	private static final int MSG_BUFFER_SIZE = 65536;
	private static final short MSG_ID = WebMsgId.WEB_RATE_UPD_NTY;
	private static final String MSG_NAME = "WebRateUpdNtyMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"Data"
	};
	private static final short[] MSG_FIELD_TYPES = {
		BYTES
	};

	public WebRateUpdNtyMsg(byte[] p_objData) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, MSG_ID);

		// The array is kept by reference, not copied.
		this.m_objFieldVals.set(0, p_objData);
	}

	public WebRateUpdNtyMsg(WebNetMsg p_objNetMsg) throws Exception
	{
		super(MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, MSG_BUFFER_SIZE, p_objNetMsg);
	}

	/**
	 * Returns the held array itself; changing it changes this message's data.
	 */
	public byte[] getData()
	{
		return (byte[])this.m_objFieldVals.get(0);
	}
}
