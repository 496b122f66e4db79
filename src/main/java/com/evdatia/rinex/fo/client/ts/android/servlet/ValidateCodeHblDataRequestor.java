package com.evdatia.rinex.fo.client.ts.android.servlet;

/**
 * The validate-code image comes from the same service as the registration it is posted with.
 */
public class ValidateCodeHblDataRequestor extends ValidateCodeDataRequestor {

	@Override
	protected String getServiceLocation() {
		return new DemoAccRegistrationHblDataRequestor().getServiceLocation();
	}
}
