package com.evdatia.rinex.fo.client.ts.common.ui.rinex;

import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;

/**
 * The server's notices: an account update goes into the ClientCompanyCache, whose observers are
 * told.
 */
public interface CollectiveNotifyMessageManager {

	void clientCompanyUpdated(ClientCompanyVo clientCompanyVo);
}
