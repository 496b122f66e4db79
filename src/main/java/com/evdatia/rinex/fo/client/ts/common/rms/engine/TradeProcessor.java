/*
 * Handles trade add responses and trade update notices. An add response stores the trade ref it
 * names in the shared static responsedTradeRef and reports only a refusal. An update notice
 * decodes its optional trade record. A refused notice goes to the failure path, while a valid one
 * updates the open position and liquidation caches before the success call.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;
import com.evdatia.rinex.fo.client.ts.common.storage.LiquidationCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeAddResMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebTradeUpdNtyMsg;
import com.evdatia.rinex.fo.common.constant.RtnCode;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Trade add responses and trade updates. A refused trade reaches the trade observers as a failure
 * with its return code; a trade update first updates the open position and liquidation caches,
 * then reaches them as a success with its trade.
 */
public class TradeProcessor extends WebNetMsgProcessor {

	/** The ref of the trade the last trade add response named (-1 when it named none). */
	public static volatile long responsedTradeRef = -1L;

	private final TradeProxy tradeProxy;
	private final OpenPositionCache openPositionCache;
	private final LiquidationCache liquidationCache;

	public TradeProcessor(MessageDataConvertor messageDataConvertor, TradeProxy tradeProxy,
			OpenPositionCache openPositionCache, LiquidationCache liquidationCache) {
		super(messageDataConvertor, WebMsgId.WEB_TRADE_ADD_RES, WebMsgId.WEB_TRADE_UPD_NTY);
		this.tradeProxy = tradeProxy;
		this.openPositionCache = openPositionCache;
		this.liquidationCache = liquidationCache;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		return netMsg.getId() == WebMsgId.WEB_TRADE_ADD_RES ? new WebTradeAddResMsg(netMsg) : new WebTradeUpdNtyMsg(netMsg);
	}

	@SuppressWarnings("unchecked")
	public void process(BaseWebMsg message) throws Exception {
		if (message instanceof WebTradeAddResMsg) {
			WebTradeAddResMsg res = (WebTradeAddResMsg) message;
			// This is written for every add response, valid or not, so it always reflects the
			// latest one; a null ref resets it to -1 instead of keeping the previous trade's ref.
			responsedTradeRef = res.getTradeRef() == null ? -1L : res.getTradeRef().longValue();
			// An accepted add sends nothing here; a refusal goes out with a null trade, since only
			// the update notice's trade data is decoded into a TradeVo.
			if (res.getRtnCode().shortValue() != RtnCode.RTN_VALID) {
				tradeProxy.tradeUpdatedFailed(res.getRtnCode().shortValue(), null);
			}
			return;
		}
		WebTradeUpdNtyMsg nty = (WebTradeUpdNtyMsg) message;
		// The trade block is optional: without trade data the TradeVo stays null and is passed on
		// as null on either path.
		TradeVo tradeVo = nty.getTradeData() == null ? null : TradingStationHelper.convertVo(
				messageDataConvertor.getTradeVo(ByteBuffer.wrap(nty.getTradeData())), TradeVo.class);
		short returnCode = nty.getRtnCode().shortValue();
		// A refused update returns before either cache is touched.
		if (returnCode != RtnCode.RTN_VALID) {
			tradeProxy.tradeUpdatedFailed(returnCode, tradeVo);
			return;
		}
		// Open positions go through update, while liquidations are added with addAll; each block
		// is skipped when absent, so a notice may touch one cache, both or neither.
		if (nty.getOpenPosData() != null) {
			openPositionCache.update((List<OpenPositionVo>) messageDataConvertor.getVoList("D1800", nty.getOpenPosData()));
		}
		if (nty.getLiqData() != null) {
			liquidationCache.addAll(messageDataConvertor.getVoList("D1500", nty.getLiqData()));
		}
		// This call comes last so observers read caches that already hold this trade's positions
		// and liquidations.
		tradeProxy.tradeUpdatedSuccessfully(returnCode, tradeVo);
	}
}
