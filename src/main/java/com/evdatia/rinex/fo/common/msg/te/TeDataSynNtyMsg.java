/*
 * Carries one server record change as a message. The first four fields go to BaseDataMsg1's
 * constructor, and the other four (DataId, Act, Data, DataSyncRef) are stored by position in the
 * inherited m_objFieldVals list, which the getters read back with a cast.
 */
package com.evdatia.rinex.fo.common.msg.te;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.common.msg.BaseDataMsg1;

/**
 * One record added, updated or deleted (Act) on the server, encoded by a data profile.
 */
public class TeDataSynNtyMsg extends BaseDataMsg1 {

	private static final short MSG_ID = 12032;
	private static final String MSG_NAME = "TeDataSynNtyMsg";
	private static final String[] MSG_FIELD_NAMES = {
		"CoCode", "UserCode", "UserType", "DataType", "DataId", "Act", "Data", "DataSyncRef"
	};
	/**
	 * Each entry holds the BaseWebMsg type code of the field with the same index in
	 * MSG_FIELD_NAMES, so the two arrays must change together.
	 */
	private static final short[][] MSG_FIELD_TYPES = {
		{BaseWebMsg.STRING}, {BaseWebMsg.STRING}, {BaseWebMsg.STRING}, {BaseWebMsg.SHORT},
		{BaseWebMsg.STRING}, {BaseWebMsg.STRING}, {BaseWebMsg.BYTES}, {BaseWebMsg.LONG}
	};

	public TeDataSynNtyMsg(String p_strCoCode, String p_strUserCode, String p_strUserType,
		short p_sDataType, String p_strDataId, String p_strAct, byte[] p_objData, Long p_lDataSyncRef)
	{
		super(MSG_ID, MSG_NAME, MSG_FIELD_NAMES, MSG_FIELD_TYPES, p_strCoCode, p_strUserCode, p_strUserType, p_sDataType);
		// Indices 4 to 7 must match MSG_FIELD_NAMES and the getters below, which cast whatever
		// value sits at the same index.
		this.m_objFieldVals.set(4, p_strDataId);
		this.m_objFieldVals.set(5, p_strAct);
		this.m_objFieldVals.set(6, p_objData);
		this.m_objFieldVals.set(7, p_lDataSyncRef);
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
