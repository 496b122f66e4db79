package com.evdatia.rinex.fo.client.ts.common.model.tradingcentral;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The signal providers a client may choose from; status "success" or not.
 */
public class GetTradingSignalProviderResult {

	@JsonProperty
	private String status;

	@JsonProperty
	private List<TradingSignalProviderVo> signalProviderList;

	public String getStatus() {
		return status;
	}

	public List<TradingSignalProviderVo> getSignalProviderList() {
		return signalProviderList;
	}
}
