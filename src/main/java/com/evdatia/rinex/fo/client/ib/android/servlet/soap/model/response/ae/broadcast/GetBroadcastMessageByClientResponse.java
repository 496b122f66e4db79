/*
 * Adds the list of broadcast messages to ResponseContent's success flag and errors; each
 * messageList entry becomes one MessageList, and the list stays null when absent.
 */
package com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ae.broadcast;

import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.MessageList;
import com.evdatia.rinex.fo.client.ib.android.servlet.soap.model.response.ResponseContent;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class GetBroadcastMessageByClientResponse extends ResponseContent {

	@ElementList(entry = "messageList", required = false)
	private List<MessageList> messageLists;

	public List<MessageList> getMessageLists() {
		return messageLists;
	}
}
