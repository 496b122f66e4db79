package com.evdatia.rinex.fo.client.ts.common.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The client's name for the trade record: the same record as the data profile's VO (DESIGN.md 4);
 * the parent of the open position and liquidation records, with what their list rows show.
 */
public class TradeVo extends com.evdatia.rinex.fo.common.db.fo.vo.TradeVo {

	private static final long serialVersionUID = 1L;

	/** Set by the open position and liquidation caches. */
	private transient ContractVo contractVo;

	public ContractVo getContractVo() {
		return contractVo;
	}

	public void setContractVo(ContractVo contractVo) {
		this.contractVo = contractVo;
	}

	public String getRateMonitorSymbol() {
		return contractVo == null ? null : contractVo.getRateCode();
	}

	public Date getTransactionDate() {
		return getTrdDate();
	}

	public String getTradeType() {
		return getBs();
	}

	public BigDecimal getTradeRate() {
		return getPce();
	}

	public BigDecimal getLots() {
		return getLot();
	}

	public BigDecimal getProfitLoss() {
		return getPl();
	}
}
