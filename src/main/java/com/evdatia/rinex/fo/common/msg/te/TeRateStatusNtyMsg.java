package com.evdatia.rinex.fo.common.msg.te;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.common.msg.BaseMsg1;

/**
 * A rate's status changed (Constant.RATE_STATUS_...).
 */
public class TeRateStatusNtyMsg extends BaseMsg1 {

	private static final short MSG_ID = 12005;
	private static final String MSG_NAME = "TeRateStatusNtyMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "RateCode", "Status"
	};
	private static final short[][] MSG_FIELD_TYPES = {
		{BaseWebMsg.STRING}, {BaseWebMsg.STRING}, {BaseWebMsg.STRING}
	};

	public TeRateStatusNtyMsg(String p_strCoCode, String p_strRateCode, String p_objStatus)
	{
		super(MSG_ID, MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strRateCode);
		this.m_objFieldVals.set(2, p_objStatus);
	}

	/**
	 * A copy of the message, with the same data profile until setDataProfile is called.
	 */
	public TeRateStatusNtyMsg(TeRateStatusNtyMsg p_objMsg)
	{
		super(p_objMsg);
	}
}
