package com.evdatia.rinex.fo.client.ts.common;

import com.evdatia.rinex.common.util.logging.GeneralAuditLogger;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;

/**
 * The engine's connection to the trading server: N is the received frame, M the message sent.
 */
public interface TradingStationConnector<N, M> {

	/** Connects to the profile's host and port and starts reading frames and sending heartbeats. */
	void connect(ConnectionProfile connectionProfile) throws Exception;

	void disconnect();

	boolean isConnected();

	void sendMessage(M message) throws Exception;

	/** Hands each received frame of the processor's message ids to it. */
	void addProcessor(TradingStationProcessor<N, M> processor);

	SecurityContext getSecurityContext();

	/** Logs every message sent and received, when set. */
	void setGeneralAuditLogger(GeneralAuditLogger generalAuditLogger);
}
