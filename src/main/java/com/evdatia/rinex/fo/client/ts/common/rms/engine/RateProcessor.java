/*
 * Feeds rates into the rate cache. Both a rate watch response and a rate update notice carry a
 * D1100 record block. The convertor decodes that block into a list of RateVo, which the cache
 * takes in a single update call.
 */
package com.evdatia.rinex.fo.client.ts.common.rms.engine;

import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.WebMsgId;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebRateUpdNtyMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebRateWatchResMsg;

import java.util.List;

/**
 * Rate watch responses and rate updates: their rates (D1100 records) go into the rate cache,
 * which tells the rate observers.
 */
public class RateProcessor extends WebNetMsgProcessor {

	private final RateCache rateCache;

	public RateProcessor(MessageDataConvertor messageDataConvertor, RateCache rateCache) {
		super(messageDataConvertor, WebMsgId.WEB_RATE_WATCH_RES, WebMsgId.WEB_RATE_UPD_NTY);
		this.rateCache = rateCache;
	}

	public BaseWebMsg convert(WebNetMsg netMsg) throws Exception {
		// Only the update notice id is tested; the other registered id, the watch response, falls
		// to the second branch.
		return netMsg.getId() == WebMsgId.WEB_RATE_UPD_NTY ? new WebRateUpdNtyMsg(netMsg) : new WebRateWatchResMsg(netMsg);
	}

	@SuppressWarnings("unchecked")
	public void process(BaseWebMsg message) {
		byte[] data = message instanceof WebRateUpdNtyMsg ? ((WebRateUpdNtyMsg) message).getData()
				: ((WebRateWatchResMsg) message).getData();
		// A message without data bytes leaves the cache unchanged.
		if (data != null) {
			// The unchecked cast relies on the D1100 data id yielding RateVo elements.
			rateCache.update((List<RateVo>) messageDataConvertor.getVoList("D1100", data));
		}
	}
}
