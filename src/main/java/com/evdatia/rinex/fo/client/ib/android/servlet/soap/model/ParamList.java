package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One key and value of a broadcast message's signal. */
@Root(strict = false)
public class ParamList {

	@Element(required = false)
	private String key;

	@Element(required = false)
	private String value;

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
