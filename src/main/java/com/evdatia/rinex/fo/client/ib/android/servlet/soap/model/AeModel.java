package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** An AE (account executive) who broadcasts trade signals to the clients subscribed to him. */
@Root(strict = false)
public class AeModel {

	@Element(required = false)
	private String aeCode;

	@Element(required = false)
	private String aeName;

	public String getAeCode() {
		return aeCode;
	}

	public String getAeName() {
		return aeName;
	}
}
