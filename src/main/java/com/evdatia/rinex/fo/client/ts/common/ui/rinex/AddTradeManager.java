package com.evdatia.rinex.fo.client.ts.common.ui.rinex;

import java.math.BigDecimal;

/**
 * Places trades: a new position (isNew) or the close of the positions closePosRefs by the lots
 * closePosLots. cp, duration, payoutLevel, schRef and isSta are the binary option's.
 */
public interface AddTradeManager {

	void addTradeRequest(String coCode, String userCode, String userType, String cltCode, String cont, String bs,
			BigDecimal lot, BigDecimal rate, BigDecimal rateVar, Boolean isNew, Long[] closePosRefs,
			BigDecimal[] closePosLots, Boolean isPartial, String analysisCode, String cp, String duration,
			BigDecimal payoutLevel, Long schRef, Boolean isSta);
}
