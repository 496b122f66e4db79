package com.evdatia.rinex.fo.common.msg.te;

import com.evdatia.rinex.fo.common.msg.BaseMsg1;

/**
 * One record added, updated or deleted (Act) on the server, encoded by a data profile.
 */
public class TeDataSynNtyMsg extends BaseMsg1 {

	private static final short MSG_ID = 12032;
	private static final String MSG_NAME = "TeDataSynNtyMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "DataType", "DataId", "Act", "Data", "DataSyncRef"
	};
	private static final short[][] MSG_FIELD_TYPES = {
		{6}, {6}, {6}, {5}, {6}, {6}, {10}, {4}
	};

	public TeDataSynNtyMsg(String p_strCoCode, String p_strUserCode, String p_strUserType,
		short p_sDataType, String p_strDataId, String p_strAct, byte[] p_objData, Long p_lDataSyncRef)
	{
		super(MSG_ID, MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		this.m_objFieldVals.set(3, Short.valueOf(p_sDataType));
		this.m_objFieldVals.set(4, p_strDataId);
		this.m_objFieldVals.set(5, p_strAct);
		this.m_objFieldVals.set(6, p_objData);
		this.m_objFieldVals.set(7, p_lDataSyncRef);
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

	public String getDataId()
	{
		return (String)this.m_objFieldVals.get(4);
	}

	public String getAct()
	{
		return (String)this.m_objFieldVals.get(5);
	}

	public byte[] getData()
	{
		return (byte[])this.m_objFieldVals.get(6);
	}

	public Long getDataSyncRef()
	{
		return (Long)this.m_objFieldVals.get(7);
	}
}
