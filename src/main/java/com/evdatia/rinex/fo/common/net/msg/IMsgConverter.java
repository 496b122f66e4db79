package com.evdatia.rinex.fo.common.net.msg;

import com.evdatia.common.net.msg.INetMsg;

/**
 * Converts messages between the data profiles of two ends: convertTo for sending, convertFm for
 * receiving.
 */
public interface IMsgConverter {

	public INetMsg convertTo(INetMsg p_objNetMsg) throws Exception;

	public INetMsg convertFm(INetMsg p_objNetMsg);
}
