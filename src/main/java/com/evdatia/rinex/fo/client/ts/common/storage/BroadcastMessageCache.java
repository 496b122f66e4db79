/*
 * Keys broadcast messages by the decimal string of their ref, because keys here are strings.
 */
package com.evdatia.rinex.fo.client.ts.common.storage;

import com.evdatia.rinex.fo.client.ts.common.model.BroadcastMessageVo;

/**
 * Broadcast messages (D1002) by ref.
 */
public class BroadcastMessageCache extends KeyedCache<BroadcastMessageVo> {

	@Override
	protected String getKey(BroadcastMessageVo vo) {
		return String.valueOf(vo.getRef());
	}
}
