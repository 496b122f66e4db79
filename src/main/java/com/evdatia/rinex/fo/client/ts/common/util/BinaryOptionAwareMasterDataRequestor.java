/*
 * Supplies the master data requestor with a fixed list of sixteen data ids; construction arguments
 * pass unchanged to the superclass.
 */
package com.evdatia.rinex.fo.client.ts.common.util;

import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;

public class BinaryOptionAwareMasterDataRequestor extends MasterDataRequestor {
	public BinaryOptionAwareMasterDataRequestor(MasterDataManager masterDataManager, String coCode, String userCode, String userType) {
		super(masterDataManager, coCode, userCode, userType);
	}

	@Override
	protected String[] getDataIds() {
		// A new array is built on every call, so a caller that changes the returned array affects
		// nothing else; the ids come back in exactly this listed order.
		return new String[]
				{
					"D1001"
						, "D1100"
						, "D1002"
						, "D1003"
						, "D1004"
						, "D1005"
						, "D1006"
						, "D1007"
						, "D1101"
						, "D1400"
						, "D1500"
						, "D1600"
						, "D1700"
						, "D1009"
						, "D1300"
						, "D1800"
				};
	}
}
