/*
 * Reads one client code from XML; unknown elements are ignored and a missing code stays null.
 */
package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/** One client subscribed to an AE. */
@Root(strict = false)
public class CltList {

	@Element(required = false)
	private String cltCode;

	public String getCltCode() {
		return cltCode;
	}
}
