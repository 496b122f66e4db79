package com.evdatia.rinex.fo.client.ts.android.util;

import com.evdatia.rinex.fo.client.ts.common.model.RateVo;

import java.math.BigDecimal;

/**
 * Rates and payouts as the binary option screen shows them.
 */
public class BinaryOptionUtils {

	private static final BigDecimal TWO = new BigDecimal(2);

	/**
	 * A binary option is struck at one rate: a copy of the rate whose display bid and ask are both
	 * the middle of the display bid and ask, at the ask's scale (half up).
	 */
	public static RateVo adjustBinaryOptionBidAskRate(RateVo rateVo) {
		BigDecimal mid = rateVo.getDisplayBid().add(rateVo.getDisplayAsk())
				.divide(TWO, rateVo.getDisplayAsk().scale(), BigDecimal.ROUND_HALF_UP);
		RateVo adjusted = new RateVo();
		adjusted.setRateCode(rateVo.getRateCode());
		adjusted.setBid(rateVo.getBid());
		adjusted.setAsk(rateVo.getAsk());
		adjusted.setHigh(rateVo.getHigh());
		adjusted.setLow(rateVo.getLow());
		adjusted.setLastUdt(rateVo.getLastUdt());
		adjusted.setDisplayBid(mid);
		adjusted.setDisplayAsk(mid);
		return adjusted;
	}

	/** The payout level is a fraction of the premium: 0.825 gives 82.5 (never in exponent form). */
	public static BigDecimal getPayoutLevelPercentage(BigDecimal payoutLevel) {
		return payoutLevel.movePointRight(2);
	}
}
