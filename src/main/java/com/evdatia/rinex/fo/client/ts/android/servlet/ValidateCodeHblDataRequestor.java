package com.evdatia.rinex.fo.client.ts.android.servlet;

import com.evdatia.rinex.fo.client.ts.android.log.security.SimpleToolkit;
import com.evdatia.rinex.fo.clientapi.msg.web.DecryptorC;

/**
 * The validate-code image comes from the same service as the registration it is posted with.
 */
public class ValidateCodeHblDataRequestor extends ValidateCodeDataRequestor {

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
