/*
 * Loads an RSA modulus and exponent from a properties file at a URL and keeps them as BigIntegers;
 * getInstance is the only way to build one.
 */
package com.evdatia.rinex.fo.client.ts.android.log.security.rsa;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.util.Properties;

/**
 * An RSA key in raw form: a properties file holding "modulus" and "exponent" in hexadecimal.
 */
public class RawRSAKey {

	private final BigInteger modulus;
	private final BigInteger exponent;

	private RawRSAKey(BigInteger modulus, BigInteger exponent) {
		this.modulus = modulus;
		this.exponent = exponent;
	}

	public static RawRSAKey getInstance(URL url) throws IOException {
		// A null URL is reported as an IOException instead of failing later on openStream.
		if (url == null) {
			throw new IOException("No raw RSA key file");
		}
		Properties properties = new Properties();
		InputStream in = url.openStream();
		try {
			properties.load(in);
		} finally {
			// Closed in finally, so the stream is released even when load throws.
			in.close();
		}
		String modulus = properties.getProperty("modulus");
		String exponent = properties.getProperty("exponent");
		if (modulus == null || exponent == null) {
			throw new IOException("Modulus or exponent missing in " + url);
		}
		// Values are trimmed and read in base 16. A value that is not hex throws
		// NumberFormatException, which is unchecked and is not wrapped in an IOException.
		return new RawRSAKey(new BigInteger(modulus.trim(), 16), new BigInteger(exponent.trim(), 16));
	}

	public BigInteger getModulus() {
		return modulus;
	}

	public BigInteger getExponent() {
		return exponent;
	}
}
