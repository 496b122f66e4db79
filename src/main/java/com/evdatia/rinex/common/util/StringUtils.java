package com.evdatia.rinex.common.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * The string checks of commons-lang, plus splitting into trimmed tokens.
 */
public class StringUtils extends org.apache.commons.lang.StringUtils {

	/**
	 * Splits the text at any of the delimiter characters; tokens are trimmed and empty ones
	 * dropped. A null text gives null.
	 */
	public static String[] tokenizeToStringArray(String str, String delimiters) {
		if (str == null) {
			return null;
		}
		StringTokenizer st = new StringTokenizer(str, delimiters);
		List<String> tokens = new ArrayList<String>();
		while (st.hasMoreTokens()) {
			String token = st.nextToken().trim();
			if (token.length() > 0) {
				tokens.add(token);
			}
		}
		return tokens.toArray(new String[tokens.size()]);
	}
}
