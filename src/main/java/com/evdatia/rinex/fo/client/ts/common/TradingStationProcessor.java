package com.evdatia.rinex.fo.client.ts.common;

/**
 * Handles the received frames of its message ids: convert turns a frame into its message, process
 * acts on it.
 */
public interface TradingStationProcessor<N, M> {

	short[] getMessageIds();

	M convert(N netMsg) throws Exception;

	void process(M message) throws Exception;
}
