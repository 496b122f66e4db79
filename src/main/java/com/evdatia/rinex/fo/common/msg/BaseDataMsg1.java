/*
 * Fills the first four slots of a data message from its arguments, and the getters read them back
 * by the same indexes. Subclass field tables need at least four entries with these first, or the
 * set calls throw.
 */
package com.evdatia.rinex.fo.common.msg;

/**
 * Parent of the messages whose first fields are CoCode, UserCode, UserType and DataType.
 */
public abstract class BaseDataMsg1 extends BaseMsg1 {

	protected BaseDataMsg1(short p_sMsgId, String p_strMsgName, String[] p_strFieldNames, short[][] p_sFieldTypes,
		String p_strCoCode, String p_strUserCode, String p_strUserType, short p_sDataType)
	{
		super(p_sMsgId, p_strMsgName, p_strFieldNames, p_sFieldTypes);

		this.m_objFieldVals.set(0, p_strCoCode);
		this.m_objFieldVals.set(1, p_strUserCode);
		this.m_objFieldVals.set(2, p_strUserType);
		// Boxed so the slot holds a Short, which getDataType unboxes.
		this.m_objFieldVals.set(3, Short.valueOf(p_sDataType));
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

	/**
	 * Throws NullPointerException if slot 3 was later set to null, or ClassCastException if it
	 * holds a non-Short.
	 */
	public short getDataType()
	{
		return ((Short)this.m_objFieldVals.get(3)).shortValue();
	}
}
