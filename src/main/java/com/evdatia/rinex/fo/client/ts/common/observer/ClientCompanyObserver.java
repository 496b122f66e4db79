package com.evdatia.rinex.fo.client.ts.common.observer;

import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;

public interface ClientCompanyObserver {

	/** The account changed (account update or revalued floating P/L). */
	void clientCompanyUpdated(ClientCompanyVo clientCompanyVo);
}
