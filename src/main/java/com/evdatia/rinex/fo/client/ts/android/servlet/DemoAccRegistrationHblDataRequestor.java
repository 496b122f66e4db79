/*
 * Supplies ServletBase with its service location from DecryptorC.d3; if that throws
 * SecurityToolkitException, the exception is swallowed and the initial value is returned.
 */
package com.evdatia.rinex.fo.client.ts.android.servlet;

import com.evdatia.rinex.fo.client.ts.android.log.security.SimpleToolkit;
import com.evdatia.rinex.fo.clientapi.msg.web.DecryptorC;

public class DemoAccRegistrationHblDataRequestor extends
		ServletBase {

	@Override
	protected String getServiceLocation() {
		String url = "";
		
		try {
			url = DecryptorC.d3("", "");
		} catch (SimpleToolkit.SecurityToolkitException e) {
		}
		
		return url;
	}

}
