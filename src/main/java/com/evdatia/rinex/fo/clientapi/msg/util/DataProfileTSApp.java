package com.evdatia.rinex.fo.clientapi.msg.util;

import com.evdatia.rinex.fo.common.constant.DataId;
import com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo;
import com.evdatia.rinex.fo.common.net.msg.data.DataProfileSys;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * The trading station app's record layouts: those of the server, except for the data ids it has
 * a layout of its own for (hasNewDataProfile), whose read and write methods it overrides.
 */
public class DataProfileTSApp extends DataProfileSys {

	public boolean hasNewDataProfile(short p_sDataId) {
		return p_sDataId == DataId.CLT_COMPANY;
	}

	// D1400: the app knows its company, so its account record has no company code.
	private static final String[] APP_CLT_COMPANY_FIELDS = Arrays.copyOfRange(CLT_COMPANY_FIELDS, 1, CLT_COMPANY_FIELDS.length);

	public ClientCompanyVo getClientCompanyVo(ByteBuffer p_objBuf) throws Exception {
		ClientCompanyVo l_objVo = new ClientCompanyVo();
		readFields(l_objVo, APP_CLT_COMPANY_FIELDS, p_objBuf);
		return l_objVo;
	}

	protected void writeClientCompanyVo(ClientCompanyVo p_objVo, ByteBuffer p_objBuf) throws Exception {
		writeFields(p_objVo, APP_CLT_COMPANY_FIELDS, p_objBuf);
	}
}
