/*
 * Supplies the account balance screen with the current user's ClientCompanyVo, looked up in
 * clientCompanyCache by getUserCode when the parent's initializeWidgets asks for it.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.core;

import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;

/**
 * Activity to show AccountBalanceActivity.
 *
 */
public class AccountBalanceActivity extends AbstractAccountBalanceActivity {

    @Override
    protected void initializeWidgets() {
        super.initializeWidgets();
    }
    
	@Override
	protected ClientCompanyVo getClientCompanyVo() {
		return clientCompanyCache.get(getUserCode());
	}

}
