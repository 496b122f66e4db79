/*
 * Carries one data id's records as an encoded byte array. The parent fills slots 0 to 3, and this
 * constructor adds Data, IsActive and DataCompress at 4 to 6, matching the name and type tables by
 * index. Only the constructor shown fills these fields; there is no WebNetMsg constructor.
 */
package com.evdatia.rinex.fo.common.msg.cm;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.common.msg.BaseDataMsg1;

/**
 * Master data for one data id: records encoded by a data profile, compressed or not.
 */
public class CmInfoDataResMsg extends BaseDataMsg1 {

	private static final short MSG_ID = 10003;
	private static final String MSG_NAME = "CmInfoDataResMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "DataType", "Data", "IsActive", "DataCompress"
	};
	private static final short[][] MSG_FIELD_TYPES = {
		{BaseWebMsg.STRING}, {BaseWebMsg.STRING}, {BaseWebMsg.STRING}, {BaseWebMsg.SHORT},
		{BaseWebMsg.BYTES}, {BaseWebMsg.BOOLEAN}, {BaseWebMsg.BOOLEAN}
	};

	public CmInfoDataResMsg(String p_strCoCode, String p_strUserCode, String p_strUserType,
		short p_sDataType, byte[] p_objData, Boolean p_bIsActive, boolean p_bDataCompress)
	{
		super(MSG_ID, MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, p_strCoCode, p_strUserCode, p_strUserType, p_sDataType);
		// The array is stored by reference, not copied.
		this.m_objFieldVals.set(4, p_objData);
		this.m_objFieldVals.set(5, p_bIsActive);
		// Boxed from a primitive, so after construction this slot is never null and
		// getDataCompress can unbox it. IsActive is taken as a Boolean and may be null.
		this.m_objFieldVals.set(6, Boolean.valueOf(p_bDataCompress));
	}

	public byte[] getData()
	{
		return (byte[])this.m_objFieldVals.get(4);
	}

	public Boolean getIsActive()
	{
		return (Boolean)this.m_objFieldVals.get(5);
	}

	public boolean getDataCompress()
	{
		return ((Boolean)this.m_objFieldVals.get(6)).booleanValue();
	}
}
