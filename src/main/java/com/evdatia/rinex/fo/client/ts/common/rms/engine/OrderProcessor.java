/*
 * Handles responses to order add, amend and cancel requests, and order update notices. A notice is
 * decoded into an OrderVo and passed to the order proxy with the valid return code. A response
 * reaches the proxy only when its return code is not valid, and then with a null order.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAddResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderAmdResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderCnlResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebOrderUpdNtyMsg;
import com.evdatia.rinex.fo.common.constant.RtnCode;

import java.nio.ByteBuffer;

/**
 * Order responses and updates. An order update goes to the order proxy (the order cache observes
 * it first); a refused add, amend or cancel reaches the observers with its return code.
 */
public class OrderProcessor extends WebNetMsgProcessor {

	private final OrderProxy orderProxy;

	public OrderProcessor(MessageDataConvertor messageDataConvertor, OrderProxy orderProxy) {
		super(messageDataConvertor, WebMsgId.WEB_ORDER_ADD_RES, WebMsgId.WEB_ORDER_AMD_RES, WebMsgId.WEB_ORDER_CNL_RES,
				WebMsgId.WEB_ORDER_UPD_NTY);
		this.orderProxy = orderProxy;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		switch (netMsg.getId()) {
			case WebMsgId.WEB_ORDER_ADD_RES:
				return new WebOrderAddResMsg(netMsg);
			case WebMsgId.WEB_ORDER_AMD_RES:
				return new WebOrderAmdResMsg(netMsg);
			case WebMsgId.WEB_ORDER_CNL_RES:
				return new WebOrderCnlResMsg(netMsg);
			// The default branch covers the one remaining registered id, the update notice.
			default:
				return new WebOrderUpdNtyMsg(netMsg);
		}
	}

	public void process(BaseWebMsg message) throws Exception {
		if (message instanceof WebOrderUpdNtyMsg) {
			// The notice's bytes are decoded into the data profile's order record and then mapped
			// to the client-side OrderVo.
			OrderVo orderVo = TradingStationHelper.convertVo(messageDataConvertor.getOrderVo(
					ByteBuffer.wrap(((WebOrderUpdNtyMsg) message).getData())), OrderVo.class);
			orderProxy.orderUpdated(RtnCode.RTN_VALID, orderVo);
			// Returning here keeps the notice from also being read as a response below.
			return;
		}
		// The three response classes are cast one by one to read their return codes; anything not
		// an add or amend response is taken as a cancel response.
		Short returnCode = message instanceof WebOrderAddResMsg ? ((WebOrderAddResMsg) message).getRtnCode()
				: message instanceof WebOrderAmdResMsg ? ((WebOrderAmdResMsg) message).getRtnCode()
				: ((WebOrderCnlResMsg) message).getRtnCode();
		// A valid response is dropped, so nothing is sent to the proxy for an accepted add, amend
		// or cancel.
		if (returnCode.shortValue() != RtnCode.RTN_VALID) {
			orderProxy.orderUpdated(returnCode.shortValue(), null);
		}
	}
}
