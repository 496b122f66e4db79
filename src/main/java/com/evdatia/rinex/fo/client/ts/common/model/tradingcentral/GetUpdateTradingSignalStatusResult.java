package com.evdatia.rinex.fo.client.ts.common.model.tradingcentral;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The answer to an on/off update; status "success" or not.
 */
public class GetUpdateTradingSignalStatusResult {

	@JsonProperty
	private String status;

	public String getStatus() {
		return status;
	}
}
