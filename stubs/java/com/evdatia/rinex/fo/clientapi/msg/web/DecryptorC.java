/*
 * Stand-in for DecryptorC, which would decode the service addresses that the code hides. It
 * decodes nothing: d1 and d3 return the address held in the settings rinex.decryptor.d1 and
 * rinex.decryptor.d3, and throw SimpleToolkit.SecurityToolkitException when that setting is empty.
 */
package com.evdatia.rinex.fo.clientapi.msg.web;

import com.evdatia.rinex.fo.client.ts.android.log.security.SimpleToolkit;

public class DecryptorC {

	public static String d1(String p_strData, String p_strKey) throws SimpleToolkit.SecurityToolkitException {
		return setting("rinex.decryptor.d1");
	}

	public static String d3(String p_strData, String p_strKey) throws SimpleToolkit.SecurityToolkitException {
		return setting("rinex.decryptor.d3");
	}

	private static String setting(String p_strName) throws SimpleToolkit.SecurityToolkitException {
		String l_strValue = System.getProperty(p_strName);
		if (l_strValue == null || l_strValue.length() == 0) {
			throw new SimpleToolkit.SecurityToolkitException("No address set in " + p_strName);
		}
		return l_strValue;
	}
}
