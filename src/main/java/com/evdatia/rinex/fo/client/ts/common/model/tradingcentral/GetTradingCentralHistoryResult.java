package com.evdatia.rinex.fo.client.ts.common.model.tradingcentral;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * The trading central service's signals of one category and date range; status "success" or
 * not.
 */
public class GetTradingCentralHistoryResult {

	@JsonProperty
	private String status;

	@JsonProperty
	private List<TradingCentralSignalVo> listVo;

	public String getStatus() {
		return status;
	}

	public List<TradingCentralSignalVo> getListVo() {
		return listVo;
	}
}
