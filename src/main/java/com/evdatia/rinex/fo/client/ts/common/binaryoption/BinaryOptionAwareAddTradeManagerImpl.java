/*
 * Sends a request to add a trade: addTradeRequest builds a WebTradeAddReqMsg from the order and
 * position-closing fields and passes it to the inherited trading station connector, while all
 * other behaviour is inherited from AddTradeManagerImpl.
 */
package com.evdatia.rinex.fo.client.ts.common.binaryoption;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.AddTradeManagerImpl;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeAddReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.math.BigDecimal;

public class BinaryOptionAwareAddTradeManagerImpl extends AddTradeManagerImpl {
	
	public BinaryOptionAwareAddTradeManagerImpl (TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector) {
		super(tradingStationConnector);
	}

    /**
     * 
     * ONLY overrides this method. keeps everything else the same
     * 
     */
	@Override
	public void addTradeRequest(String coCode, String userCode,
			String userType, String cltCode, String cont, String bs,
			BigDecimal lot, BigDecimal rate, BigDecimal rateVar, Boolean isNew,
			Long [] closePosRefs, BigDecimal [] closePosLots, Boolean isPartial, String analysisCode,
			String cp, String duration, BigDecimal payoutLevel, Long schRef, Boolean isSta) {
		
		WebTradeAddReqMsg requestMessage = null;
		
		// Any exception from building or sending the message is logged and swallowed, so the
		// caller always returns normally and gets no sign that the request was not sent.
		try{
			requestMessage = new WebTradeAddReqMsg(coCode, userCode, userType, cltCode, cont, bs, lot, rate, rateVar,
					isNew, closePosRefs, closePosLots, isPartial, analysisCode);

			// This is logged before sending, so the close references and lots show in the log even
			// if sending then fails.
			logger.info(" **** closePosRefs: {}, closePosLots: {}", closePosRefs, closePosLots);
			
			tradingStationConnector.sendMessage(requestMessage);
			
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
