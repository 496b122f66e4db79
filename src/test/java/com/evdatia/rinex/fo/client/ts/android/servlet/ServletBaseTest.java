package com.evdatia.rinex.fo.client.ts.android.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpResponseException;
import org.junit.After;
import org.junit.Test;

import stubs.StubServers;

public class ServletBaseTest {

	private final int timeout = ServletBase.timeoutMillis;

	@After
	public void tearDown() {
		ServletBase.timeoutMillis = timeout;
		System.clearProperty("rinex.decryptor.d3");
	}

	@Test
	public void silentServiceTimesOut() throws Exception {
		ServletBase.timeoutMillis = 500;
		ServerSocket silent = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		try {
			System.setProperty("rinex.decryptor.d3", "http://127.0.0.1:" + silent.getLocalPort() + "/demo-account/registration");
			new DemoAccRegistrationHblDataRequestor().postRequestToServer(new ArrayList<NameValuePair>());
			fail();
		} catch (SocketTimeoutException expected) {
		} finally {
			silent.close();
		}
	}

	@Test
	public void errorStatusRefusedConnectionAndMissingAddressFailWithoutTimeout() throws Exception {
		StubServers servers = new StubServers(0, 0, new File("stubs/data"));
		String[] addresses = { servers.getHttpBase() + "/no-such-service", "http://127.0.0.1:" + freePort() + "/", "" };
		try {
			for (String address : addresses) {
				System.setProperty("rinex.decryptor.d3", address);
				try {
					new DemoAccRegistrationHblDataRequestor().postRequestToServer(new ArrayList<NameValuePair>());
					fail(address);
				} catch (IOException expected) {
					assertFalse(address, expected instanceof InterruptedIOException);
					if (address.endsWith("no-such-service")) {
						assertEquals(404, ((HttpResponseException) expected).getStatusCode());
					}
				}
			}
		} finally {
			servers.stop();
		}
	}

	private static int freePort() throws IOException {
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		socket.close();
		return socket.getLocalPort();
	}
}
