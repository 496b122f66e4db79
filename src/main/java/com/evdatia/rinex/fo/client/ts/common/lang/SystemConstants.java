package com.evdatia.rinex.fo.client.ts.common.lang;

import java.net.URI;

public class SystemConstants {

	/**
	 * The setting rinex.http.base (for example http://127.0.0.1:18080), when set, replaces the
	 * scheme, host and port of an HTTP service address; its path and query stay.
	 */
	public static String getHttpServiceAddress(String address) {
		String base = System.getProperty("rinex.http.base");
		if (base == null || base.length() == 0 || address == null || address.length() == 0) {
			return address;
		}
		URI uri = URI.create(address);
		String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
		if (uri.getRawQuery() != null) {
			rest += "?" + uri.getRawQuery();
		}
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
	}
}
