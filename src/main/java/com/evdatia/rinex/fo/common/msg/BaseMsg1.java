package com.evdatia.rinex.fo.common.msg;

import com.evdatia.common.net.msg.NetMsg1;
import com.evdatia.rinex.fo.common.net.msg.data.DataProfileBase;

import java.util.ArrayList;

/**
 * A server message: a list of typed fields. Each field type is {type} or {type, data id}; the
 * object types OBJECT, OBJECT_ARRAY and OBJECT_LIST hold records encoded by the data profile for
 * that data id. The other type codes are those of BaseWebMsg.
 */
public class BaseMsg1 extends NetMsg1 implements Cloneable {

	public static final short OBJECT = 10000;

	public static final short OBJECT_ARRAY = 10001;

	public static final short OBJECT_LIST = 10002;

	protected String m_strMsgName = null;

	protected String[] m_strFieldNames = null;

	protected short[][] m_sFieldTypes = null;

	protected ArrayList<Object> m_objFieldVals = null;

	protected DataProfileBase m_objDataProfile = null;

	protected BaseMsg1(short p_sMsgId, String p_strMsgName, String[] p_strFieldNames, short[][] p_sFieldTypes) {
		super(p_sMsgId);
		m_strMsgName = p_strMsgName;
		m_strFieldNames = p_strFieldNames;
		m_sFieldTypes = p_sFieldTypes;
		m_objFieldVals = new ArrayList<Object>();
		for (int i = 0; i < p_sFieldTypes.length; i++) {
			m_objFieldVals.add(null);
		}
	}

	/**
	 * A copy with its own field list (the values themselves are shared).
	 */
	protected BaseMsg1(BaseMsg1 p_objMsg) {
		this(p_objMsg.getId(), p_objMsg.m_strMsgName, p_objMsg.m_strFieldNames, p_objMsg.m_sFieldTypes);
		m_objFieldVals = new ArrayList<Object>(p_objMsg.m_objFieldVals);
		m_objDataProfile = p_objMsg.m_objDataProfile;
		m_sDstId = p_objMsg.m_sDstId;
	}

	/**
	 * A copy of the same class with its own field list.
	 */
	public BaseMsg1 duplicate() throws CloneNotSupportedException {
		BaseMsg1 l_objMsg = (BaseMsg1) super.clone();
		l_objMsg.m_objFieldVals = new ArrayList<Object>(m_objFieldVals);
		return l_objMsg;
	}

	public boolean containFieldTypes(short[] p_sTypes) {
		for (short[] l_sFieldType : m_sFieldTypes) {
			for (short l_sType : p_sTypes) {
				if (l_sFieldType[0] == l_sType) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The data ids of the fields that have one, in field order; null when none has.
	 */
	public short[] getFieldDataIds() {
		int l_iCnt = 0;
		for (short[] l_sFieldType : m_sFieldTypes) {
			if (l_sFieldType.length == 2) {
				l_iCnt++;
			}
		}
		if (l_iCnt == 0) {
			return null;
		}
		short[] l_sDataIds = new short[l_iCnt];
		l_iCnt = 0;
		for (short[] l_sFieldType : m_sFieldTypes) {
			if (l_sFieldType.length == 2) {
				l_sDataIds[l_iCnt++] = l_sFieldType[1];
			}
		}
		return l_sDataIds;
	}

	public short[][] getFieldTypes() {
		return m_sFieldTypes;
	}

	public Object getFieldVal(int p_iIdx) {
		return m_objFieldVals.get(p_iIdx);
	}

	public void setFieldVal(int p_iIdx, Object p_objVal) {
		m_objFieldVals.set(p_iIdx, p_objVal);
	}

	public DataProfileBase getDataProfile() {
		return m_objDataProfile;
	}

	public void setDataProfile(DataProfileBase p_objDataProfile) {
		m_objDataProfile = p_objDataProfile;
	}

	public String toString() {
		StringBuilder l_sbRtn = new StringBuilder(m_strMsgName).append("[MsgId=").append(m_sId);
		for (int i = 0; i < m_strFieldNames.length; i++) {
			l_sbRtn.append(", ").append(m_strFieldNames[i]).append("=").append(m_objFieldVals.get(i));
		}
		return l_sbRtn.append("]").toString();
	}
}
