package com.evdatia.rinex.fo.common.msg.cm;

import com.evdatia.rinex.fo.common.msg.BaseMsg1;

/**
 * Master data for one data id: records encoded by a data profile, compressed or not.
 */
public class CmInfoDataResMsg extends BaseMsg1 {

	private static final short MSG_ID = 10003;
	private static final String MSG_NAME = "CmInfoDataResMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "DataType", "Data", "IsActive", "DataCompress"
	};
	private static final short[][] MSG_FIELD_TYPES = {
		{6}, {6}, {6}, {5}, {10}, {9}, {9}
	};

	public CmInfoDataResMsg(String p_strCoCode, String p_strUserCode, String p_strUserType,
		short p_sDataType, byte[] p_objData, Boolean p_bIsActive, boolean p_bDataCompress)
	{
		super(MSG_ID, MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		this.m_objFieldVals.set(3, Short.valueOf(p_sDataType));
		this.m_objFieldVals.set(4, p_objData);
		this.m_objFieldVals.set(5, p_bIsActive);
		this.m_objFieldVals.set(6, Boolean.valueOf(p_bDataCompress));
	}

	public String getCoCode()
	{
		return (String)this.m_objFieldVals.get(0);
	}

	public String getUserCode()
	{
		return (String)this.m_objFieldVals.get(1);
	}

	public String getUserType()
	{
		return (String)this.m_objFieldVals.get(2);
	}

	public short getDataType()
	{
		return ((Short)this.m_objFieldVals.get(3)).shortValue();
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
