/*
 * Turns each order request into one message, WebOrderAddReqMsg, WebOrderAmdReqMsg or
 * WebOrderCnlReqMsg, built from the arguments and sent through the connector. Nothing here waits
 * for an answer, and any exception from sending goes on to the caller.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddAmendCancelOrderManager;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAddReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAmdReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderCnlReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.math.BigDecimal;

public class AddAmendCancelOrderManagerImpl extends AbstractManager implements AddAmendCancelOrderManager {

	public AddAmendCancelOrderManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector) {
		super(tradingStationConnector);
	}

	public void addOrderRequest(String coCode, String userCode, String userType, String cltCode, String cont,
			String bs, BigDecimal lot, String type, BigDecimal limitRate, BigDecimal stopRate, Long closePosRef,
			String expMode) throws Exception {
		// The arguments go into the message in the same order as the method's signature, null
		// values included.
		tradingStationConnector.sendMessage(new WebOrderAddReqMsg(coCode, userCode, userType, cltCode, cont, bs, lot,
				type, limitRate, stopRate, closePosRef, expMode));
	}

	public void amendOrderRequest(String coCode, String userCode, String userType, String cltCode, Long orderRef,
			BigDecimal limitRate, BigDecimal stopRate) throws Exception {
		// An amend names the order only by its ref and sends only the limit and stop rates; no
		// contract, side or lot goes with it.
		tradingStationConnector.sendMessage(new WebOrderAmdReqMsg(coCode, userCode, userType, cltCode, orderRef,
				limitRate, stopRate));
	}

	public void cancelOrderRequest(String coCode, String userCode, String userType, String cltCode, Long orderRef)
			throws Exception {
		// A cancel needs nothing besides the session codes and the order ref.
		tradingStationConnector.sendMessage(new WebOrderCnlReqMsg(coCode, userCode, userType, cltCode, orderRef));
	}
}
