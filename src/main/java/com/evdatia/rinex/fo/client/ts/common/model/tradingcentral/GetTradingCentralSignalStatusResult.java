package com.evdatia.rinex.fo.client.ts.common.model.tradingcentral;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The trading central service's on/off status of a client; status "success" or not.
 */
public class GetTradingCentralSignalStatusResult {

	@JsonProperty
	private String status;

	@JsonProperty
	private TradingCentralClientVo tradingCentralClientVo;

	public String getStatus() {
		return status;
	}

	public TradingCentralClientVo getTradingCentralClientVo() {
		return tradingCentralClientVo;
	}
}
