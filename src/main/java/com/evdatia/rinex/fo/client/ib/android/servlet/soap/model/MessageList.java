/*
 * Reads one broadcast message from XML with Simple, ignoring unknown elements; each field is
 * optional, so every getter can return null when its element is absent.
 */
package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/** One broadcast message: its text, its time ("yyyy-MM-dd HH:mm") and the signal's params. */
@Root(strict = false)
public class MessageList {

	@Element(required = false)
	private String message;

	@Element(required = false)
	private String createDate;

	/**
	 * Each paramList entry becomes one ParamList, read from within an element named after this
	 * field.
	 */
	@ElementList(entry = "paramList", required = false)
	private List<ParamList> paramLists;

	public String getMessage() {
		return message;
	}

	public String getCreateDate() {
		return createDate;
	}

	public List<ParamList> getParamLists() {
		return paramLists;
	}
}
