/*
 * Serves as the base for the message processors. It keeps the shared message data convertor for
 * subclasses, along with the message ids each subclass registers through its constructor.
 * getMessageIds returns that same array, not a copy.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.TradingStationProcessor;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A processor of received WebNetMsg frames of the given message ids.
 */
public abstract class WebNetMsgProcessor implements TradingStationProcessor<WebNetMsg, BaseWebMsg> {

	/**
	 * The logger is named after the concrete subclass, because getClass is evaluated on the
	 * instance.
	 */
	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	protected final MessageDataConvertor messageDataConvertor;
	private final short[] messageIds;

	protected WebNetMsgProcessor(MessageDataConvertor messageDataConvertor, short... messageIds) {
		this.messageDataConvertor = messageDataConvertor;
		this.messageIds = messageIds;
	}

	public short[] getMessageIds() {
		return messageIds;
	}
}
