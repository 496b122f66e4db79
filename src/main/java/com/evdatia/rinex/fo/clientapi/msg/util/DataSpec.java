package com.evdatia.rinex.fo.clientapi.msg.util;

import com.evdatia.rinex.fo.common.constant.DataId;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the data ids of the web messages ("D1300") to the data ids of the data profiles.
 */
public class DataSpec {

	private static final Map<String, Short> SYS_DATA_IDS = new HashMap<String, Short>();

	static {
		short[] l_sDataIds = {
			DataId.SYS_PARAM, DataId.BROADCAST_MSG, DataId.CCY, DataId.CONT, DataId.CONT_INTEREST,
			DataId.SPREAD, DataId.MARGIN, DataId.BO_DEF, DataId.RATE, DataId.CLT, DataId.TRADE,
			DataId.CLT_COMPANY, DataId.LIQ, DataId.ORDER, DataId.MONEY_VHR, DataId.OPEN_POS
		};
		for (short l_sDataId : l_sDataIds) {
			SYS_DATA_IDS.put("D" + l_sDataId, Short.valueOf(l_sDataId));
		}
	}

	/**
	 * @throws IllegalArgumentException for an id that is not a data id
	 */
	public static short getSysDataId(String p_strDataId) {
		Short l_sDataId = SYS_DATA_IDS.get(p_strDataId);
		if (l_sDataId == null) {
			throw new IllegalArgumentException("Unknown data id: " + p_strDataId);
		}
		return l_sDataId.shortValue();
	}
}
