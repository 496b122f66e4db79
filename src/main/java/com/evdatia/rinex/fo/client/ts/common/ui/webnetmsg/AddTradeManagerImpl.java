/*
 * Sends one trade request for each call through the connector. Unlike the order manager, it
 * catches a failure to send and logs it here, so the caller sees no exception.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeAddReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.math.BigDecimal;

/**
 * Sends a WebTradeAddReqMsg; its outcome reaches the TradeProxy's observers. The message has no
 * fields for the binary option's cp, duration, payout level, schedule ref and isSta.
 */
public class AddTradeManagerImpl extends AbstractManager implements AddTradeManager {

	public AddTradeManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector) {
		super(tradingStationConnector);
	}

	public void addTradeRequest(String coCode, String userCode, String userType, String cltCode, String cont,
			String bs, BigDecimal lot, BigDecimal rate, BigDecimal rateVar, Boolean isNew, Long[] closePosRefs,
			BigDecimal[] closePosLots, Boolean isPartial, String analysisCode, String cp, String duration,
			BigDecimal payoutLevel, Long schRef, Boolean isSta) {
		// The interface method declares no exception, so a failure to send can only be logged
		// here.
		try {
			// closePosRefs and closePosLots go into the message as given; matching their lengths
			// is left to the caller.
			tradingStationConnector.sendMessage(new WebTradeAddReqMsg(coCode, userCode, userType, cltCode, cont, bs,
					lot, rate, rateVar, isNew, closePosRefs, closePosLots, isPartial, analysisCode));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
