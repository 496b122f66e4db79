/*
 * Adds the AE's subscribed clients to ResponseContent's success flag and errors; each cltList
 * entry becomes one CltList, and the list stays null when absent.
 */
package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast;

import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.CltList;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ResponseContent;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetSubscribedClientResponse extends ResponseContent {

	@ElementList(entry = "cltList", required = false)
	private List<CltList> cltLists;

	public List<CltList> getCltLists() {
		return cltLists;
	}
}
