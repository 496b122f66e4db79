package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One error of a web service answer. */
@Root(strict = false)
public class Error {

	@Element(required = false)
	private String code;

	public String getCode() {
		return code;
	}
}
