/*
 * Notifies a rate's changed settings as a three-field message (CoCode, RateCode, Config bytes)
 * kept by index in the inherited m_objFieldVals; the copy constructor leaves all copying to
 * BaseMsg1.
 */
package com.evdatia.rinex.fo.common.msg.te;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.common.msg.BaseMsg1;

/**
 * A rate's settings changed.
 */
public class TeRateConfigNtyMsg extends BaseMsg1 {

	private static final short MSG_ID = 12007;
	private static final String MSG_NAME = "TeRateConfigNtyMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "RateCode", "Config"
	};
	private static final short[][] MSG_FIELD_TYPES = {
		{BaseWebMsg.STRING}, {BaseWebMsg.STRING}, {BaseWebMsg.BYTES}
	};

	public TeRateConfigNtyMsg(String p_strCoCode, String p_strRateCode, byte[] p_objConfig)
	{
		super(MSG_ID, MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES);

		// Indices follow MSG_FIELD_NAMES and MSG_FIELD_TYPES, which give Config the BYTES
		// encoding.
		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strRateCode);
		this.m_objFieldVals.set(2, p_objConfig);
	}

	/**
	 * A copy of the message, with the same data profile until setDataProfile is called.
	 */
	public TeRateConfigNtyMsg(TeRateConfigNtyMsg p_objMsg)
	{
		super(p_objMsg);
	}
}
