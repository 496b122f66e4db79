/*
 * Receives pushed account records and hands each one to the ClientCompanyCache; this manager sends
 * nothing and keeps no state of its own beyond that cache.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.CollectiveNotifyMessageManager;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

public class CollectiveNotifyMessageManagerImpl extends AbstractManager implements CollectiveNotifyMessageManager {

	private final ClientCompanyCache clientCompanyCache;

	public CollectiveNotifyMessageManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector,
			ClientCompanyCache clientCompanyCache) {
		super(tradingStationConnector);
		this.clientCompanyCache = clientCompanyCache;
	}

	public void clientCompanyUpdated(ClientCompanyVo clientCompanyVo) {
		// The record is stored as received, with nothing converted or linked here.
		clientCompanyCache.put(clientCompanyVo);
	}
}
