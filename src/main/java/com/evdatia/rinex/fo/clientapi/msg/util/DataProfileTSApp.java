package com.evdatia.rinex.fo.clientapi.msg.util;

import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo;
import com.evdatia.rinex.fo.common.net.msg.data.DataProfileSys;

import java.math.BigDecimal;
import java.nio.ByteBuffer;

/**
 * The trading station app's record layouts: those of the server, except for the data ids it has
 * a layout of its own for (hasNewDataProfile), whose read and write methods it overrides.
 */
public class DataProfileTSApp extends DataProfileSys {

	public boolean hasNewDataProfile(short p_sDataId) {
		switch (p_sDataId) {
			case DataId.CLT_COMPANY:
				return true;
			default:
				return false;
		}
	}

	// D1400: the app knows its company, so its account record has no company code.
	public ClientCompanyVo getClientCompanyVo(ByteBuffer p_objBuf) throws Exception {
		ClientCompanyVo l_objVo = new ClientCompanyVo();
		l_objVo.setCltCode((String) get(p_objBuf, BaseWebMsg.STRING));
		l_objVo.setAcBal((BigDecimal) get(p_objBuf, BaseWebMsg.BIGDECIMAL));
		readFields(l_objVo, CLT_COMPANY_FIELDS, p_objBuf);
		return l_objVo;
	}

	protected void writeClientCompanyVo(ClientCompanyVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		put(p_objBuf, BaseWebMsg.STRING, p_objVo.getCltCode());
		put(p_objBuf, BaseWebMsg.BIGDECIMAL, p_objVo.getAcBal());
		writeFields(p_objVo, CLT_COMPANY_FIELDS, p_objBuf);
	}
}
