package com.evdatia.common.net.msg;

/**
 * A message with its id and the id of the end it goes to.
 */
public class NetMsg1 implements INetMsg {

	protected short m_sId = 0;

	protected short m_sDstId = 0;

	public NetMsg1(short p_sId) {
		m_sId = p_sId;
	}

	public short getId() {
		return m_sId;
	}

	public short getDstId() {
		return m_sDstId;
	}

	public void setDstId(short p_sDstId) {
		m_sDstId = p_sDstId;
	}
}
