/*
 * Wraps commons-lang's FastDateFormat behind a private constructor, so instances come only from
 * getInstance with a pattern and time zone, and format passes each date to the wrapped formatter.
 */
package com.evdatia.rinex.common.util.time;

import java.util.Date;
import java.util.TimeZone;

/**
 * A thread-safe date format; commons-lang's FastDateFormat does the formatting.
 */
public class FastDateFormat {

	private final org.apache.commons.lang.time.FastDateFormat format;

	private FastDateFormat(org.apache.commons.lang.time.FastDateFormat format) {
		this.format = format;
	}

	public static FastDateFormat getInstance(String pattern, TimeZone timeZone) {
		return new FastDateFormat(org.apache.commons.lang.time.FastDateFormat.getInstance(pattern, timeZone));
	}

	public String format(Date date) {
		return format.format(date);
	}
}
