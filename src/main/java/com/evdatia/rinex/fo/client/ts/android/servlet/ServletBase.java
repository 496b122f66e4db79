package com.evdatia.rinex.fo.client.ts.android.servlet;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * One web service at the address getServiceLocation gives. A connect timeout surfaces as
 * ConnectTimeoutException, a read timeout as SocketTimeoutException, any other failure (no
 * answer, refused connection, an HTTP error status) as another IOException.
 */
public abstract class ServletBase {

	/** Connect and read timeout of every request, in milliseconds. */
	public static int timeoutMillis = 20000;

	/**
	 * One cookie store for every requestor, so that a registration is posted in the session that
	 * fetched its validate code.
	 */
	private static final CookieStore COOKIE_STORE = new BasicCookieStore();

	protected abstract String getServiceLocation();

	public String postRequestToServer(List<NameValuePair> nameValuePairs) throws ConnectTimeoutException, SocketTimeoutException, IOException {
		return postRequestToServer(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
	}

	public String postRequestToServer(HttpEntity entity) throws ConnectTimeoutException, SocketTimeoutException, IOException {
		HttpPost post = new HttpPost(getServiceLocation());
		post.setEntity(entity);
		return new String(execute(post), "UTF-8");
	}

	protected byte[] getFromServer() throws ConnectTimeoutException, SocketTimeoutException, IOException {
		return execute(new HttpGet(getServiceLocation()));
	}

	private byte[] execute(HttpUriRequest request) throws IOException {
		// The TLS socket factory is made only for https addresses: Android's runtime carries
		// older org.apache.http.conn.ssl classes that do not fit it.
		RegistryBuilder<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory());
		if ("https".equals(request.getURI().getScheme())) {
			registry.register("https", SSLConnectionSocketFactory.getSocketFactory());
		}
		CloseableHttpClient client = HttpClients.custom()
				.setConnectionManager(new BasicHttpClientConnectionManager(registry.build()))
				.setDefaultCookieStore(COOKIE_STORE)
				.setDefaultRequestConfig(RequestConfig.custom().setConnectTimeout(timeoutMillis)
						.setSocketTimeout(timeoutMillis).build())
				.build();
		try {
			CloseableHttpResponse response = client.execute(request);
			StatusLine status = response.getStatusLine();
			if (status.getStatusCode() >= 300) {
				throw new HttpResponseException(status.getStatusCode(), status.getReasonPhrase());
			}
			return EntityUtils.toByteArray(response.getEntity());
		} finally {
			client.close();
		}
	}
}
