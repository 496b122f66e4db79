package com.evdatia.rinex.fo.client.ts.android.util;

import com.evdatia.rinex.fo.client.ts.android.preference.SharedPreferenceManager;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * Call and put colours of the binary option screen, as the user's setting says: call green and put
 * red by default, the other way round when the user has chosen a red call.
 */
public class BinaryOptionColorUtils {

	public static int getBinaryOptionCallPutButtonColor(SecurityContext securityContext, String callPut) {
		return ("CALL".equals(callPut) != SharedPreferenceManager.isBinaryOptionCallRed(securityContext))
				? R.drawable.bo_button_green : R.drawable.bo_button_red;
	}

	/** The overlay button shows the call colour. */
	public static int getBinaryOptionCallPutButtonImage(SecurityContext securityContext) {
		return SharedPreferenceManager.isBinaryOptionCallRed(securityContext)
				? R.drawable.bo_overlay_button_red : R.drawable.bo_overlay_button_green;
	}
}
