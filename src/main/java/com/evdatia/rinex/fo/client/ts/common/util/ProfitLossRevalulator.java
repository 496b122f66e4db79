package com.evdatia.rinex.fo.client.ts.common.util;

import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.CurrencyVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.CurrencyCache;
import com.evdatia.rinex.fo.common.constant.Constant;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;

/**
 * Floating P/L: a position's is (close rate - open rate) x lot x contract size, negated for a
 * sell, in the contract's currency (fltPl) and in the account's (cvtAmt, through the currencies'
 * rates to the base currency); the account's is the sum of its positions', and its equity the
 * balance plus that sum.
 */
public class ProfitLossRevalulator {

	private final ClientCompanyCache clientCompanyCache;
	private final CurrencyCache currencyCache;

	public ProfitLossRevalulator(ClientCompanyCache clientCompanyCache, CurrencyCache currencyCache) {
		this.clientCompanyCache = clientCompanyCache;
		this.currencyCache = currencyCache;
	}

	public void revalue(OpenPositionVo vo, RateVo rateVo, String userCode) {
		ContractVo contractVo = vo.getContractVo();
		BigDecimal closeRate = TradingStationHelper.getCloseRateByOpenBuySell(rateVo, vo.getBs());
		if (contractVo == null || closeRate == null || vo.getPce() == null || vo.getLot() == null) {
			return;
		}
		BigDecimal pl = closeRate.subtract(vo.getPce()).multiply(vo.getLot())
				.multiply(contractVo.getContSize() == null ? BigDecimal.ONE : contractVo.getContSize());
		if (Constant.SELL.equals(vo.getBs())) {
			pl = pl.negate();
		}
		vo.setFltPl(pl.setScale(2, RoundingMode.HALF_UP));
		ClientCompanyVo account = clientCompanyCache.get(userCode);
		CurrencyVo from = currencyCache.get(contractVo.getCcy());
		CurrencyVo to = account == null ? null : currencyCache.get(account.getCcy());
		if (from != null && to != null && from.getExRate() != null && to.getExRate() != null && to.getExRate().signum() != 0) {
			pl = pl.multiply(from.getExRate()).divide(to.getExRate(), 2, RoundingMode.HALF_UP);
		}
		vo.setCvtAmt(pl.setScale(2, RoundingMode.HALF_UP));
	}

	/** Sets the account's floating P/L and equity from its positions and tells its observers. */
	public void revalueAccount(String userCode, Collection<OpenPositionVo> openPositionVos) {
		ClientCompanyVo account = clientCompanyCache.get(userCode);
		if (account == null) {
			return;
		}
		BigDecimal fltPl = BigDecimal.ZERO.setScale(2);
		for (OpenPositionVo vo : openPositionVos) {
			if (vo.getCvtAmt() != null) {
				fltPl = fltPl.add(vo.getCvtAmt());
			}
		}
		account.setFltPl(fltPl);
		account.setEquity(account.getAcBal() == null ? fltPl : account.getAcBal().add(fltPl));
		clientCompanyCache.put(account);
	}
}
