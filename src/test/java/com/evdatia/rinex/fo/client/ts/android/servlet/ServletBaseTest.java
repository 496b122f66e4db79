/*
 * Plain JUnit checks of the failures of ServletBase's POST, through one of its requestors whose
 * address is read from the rinex.decryptor.d3 property: a 404 status from a stub server raises
 * HttpResponseException, and an empty address raises ClientProtocolException.
 */
package com.evdatia.rinex.fo.client.ts.android.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Test;

import stubs.StubServers;

public class ServletBaseTest {

	@After
	public void tearDown() {
		// The property is global to the JVM, so it is cleared for the tests that follow.
		System.clearProperty("rinex.decryptor.d3");
	}

	@Test
	public void anErrorStatusAndAMissingAddressFail() throws Exception {
		StubServers servers = new StubServers(0, 0, new File("stubs/data"));
		try {
			// The stub server answers an unknown path with 404.
			System.setProperty("rinex.decryptor.d3", servers.getHttpBase() + "/no-such-service");
			new DemoAccRegistrationHblDataRequestor().postRequestToServer(new ArrayList<NameValuePair>());
			fail();
		} catch (HttpResponseException expected) {
			assertEquals(404, expected.getStatusCode());
		} finally {
			// Stops the stub servers even when the request does not fail as expected.
			servers.stop();
		}
		// An empty address cannot be sent at all, which fails inside the HTTP client instead of at
		// the server.
		System.setProperty("rinex.decryptor.d3", "");
		try {
			new DemoAccRegistrationHblDataRequestor().postRequestToServer(new ArrayList<NameValuePair>());
			fail();
		} catch (ClientProtocolException expected) {
		}
	}
}
