package com.evdatia.rinex.fo.client.ts.common.model.tradingcentral;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * One signal: its creation time ("yyyy-MM-dd HH:mm:ss"), symbol (for example "XAU/USD"), title
 * and text (one paragraph a line).
 */
public class TradingCentralSignalVo {

	@JsonProperty
	private String crtDate;

	@JsonProperty
	private String symbol;

	@JsonProperty
	private String title;

	@JsonProperty
	private String content;

	public String getCrtDate() {
		return crtDate;
	}

	public String getSymbol() {
		return symbol;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
