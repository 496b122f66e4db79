/*
 * Turns raw message bytes into value objects by handing them to a single DataProfileTSApp shared
 * by every instance. Single-object readers pass a ByteBuffer straight through and let any
 * exception reach the caller. The list readers map the caller's data id to a system id through
 * DataSpec, catch and log any failure, and return an empty list instead of throwing.
 */
package com.evdatia.rinex.fo.client.ts.common.util;

import com.evdatia.rinex.fo.clientapi.msg.util.DataProfileTSApp;
import com.evdatia.rinex.fo.clientapi.msg.util.DataSpec;
import com.evdatia.rinex.fo.common.db.fo.vo.ClientCompanyVo;
import com.evdatia.rinex.fo.common.db.fo.vo.TradeVo;
import com.evdatia.rinex.fo.common.db.fo.vo.custom.OrderVo;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageDataConvertor {

	/**
	 * Shared by all callers as the failure result, so the empty list returned after an error is
	 * always this same object.
	 */
	private static final List<?> EMPTY_LIST = new ArrayList<Object>(0);
	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Static, so every MessageDataConvertor, and every thread using one, delegates to this one
	 * profile object.
	 */
	private static final DataProfileTSApp dataProfileTSApp = new DataProfileTSApp();

	public TradeVo getTradeVo(ByteBuffer byteBuffer) throws Exception {
		return dataProfileTSApp.getTradeVo(byteBuffer);
	}

	public OrderVo getOrderVo(ByteBuffer byteBuffer) throws Exception {
		return dataProfileTSApp.getOrderVo(byteBuffer);
	}

	public ClientCompanyVo getClientCompanyVo(ByteBuffer byteBuffer)
			throws Exception {
		return dataProfileTSApp.getClientCompanyVo(byteBuffer);
	}

	public List<?> getVoList(String dataId, byte[] data) {

		return getVoListForTsApp(dataId, data);
	}

	public List<?> getVoListForTsApp(String dataId, byte[] data) {

		// Starting from the empty list means a failed conversion returns an empty list rather than
		// null; the exception is logged and swallowed.
		List<?> result = EMPTY_LIST;
		try {
			if ("D1100".equals(dataId)) {
				result = dataProfileTSApp.getVoList(DataSpec.getSysDataId(dataId), data);
			} else {
				result = dataProfileTSApp.getVoList(DataSpec.getSysDataId(dataId), data);
			}
		} catch (Exception ex) {
			logger.error(ex.getMessage(), ex);
		}

		return result;
	}
}
