/*
 * Holds the connector shared by the managers that extend it, through which they send their request
 * messages and from which some read the session's SecurityContext.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A manager that sends its requests through the connector.
 */
public abstract class AbstractManager {

	/**
	 * The logger is named after the runtime subclass, not this base class.
	 */
	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	protected final TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector;

	protected AbstractManager(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector) {
		this.tradingStationConnector = tradingStationConnector;
	}
}
