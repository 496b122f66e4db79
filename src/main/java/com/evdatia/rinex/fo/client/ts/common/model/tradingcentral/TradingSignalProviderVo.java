package com.evdatia.rinex.fo.client.ts.common.model.tradingcentral;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * A signal provider: its category (which its signals carry) and its name.
 */
public class TradingSignalProviderVo {

	@JsonProperty
	private int category;

	@JsonProperty
	private String name;

	public int getCategory() {
		return category;
	}

	public String getName() {
		return name;
	}
}
