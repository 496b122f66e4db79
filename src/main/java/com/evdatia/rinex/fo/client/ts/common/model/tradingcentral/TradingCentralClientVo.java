package com.evdatia.rinex.fo.client.ts.common.model.tradingcentral;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Whether a client receives the signals.
 */
public class TradingCentralClientVo {

	@JsonProperty
	private boolean enablePut;

	public boolean getEnablePut() {
		return enablePut;
	}
}
