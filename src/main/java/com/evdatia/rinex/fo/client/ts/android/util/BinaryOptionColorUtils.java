package com.evdatia.rinex.fo.client.ts.android.util;

import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * Call and put colours of the binary option screen: call green and put red.
 */
public class BinaryOptionColorUtils {

	public static int getBinaryOptionCallPutButtonColor(SecurityContext securityContext, String callPut) {
		return "CALL".equals(callPut) ? R.drawable.bo_button_green : R.drawable.bo_button_red;
	}

	/** The overlay button shows the call colour. */
	public static int getBinaryOptionCallPutButtonImage(SecurityContext securityContext) {
		return R.drawable.bo_overlay_button_green;
	}
}
