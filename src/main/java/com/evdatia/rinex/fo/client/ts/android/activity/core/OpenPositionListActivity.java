package com.evdatia.rinex.fo.client.ts.android.activity.core;

import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;

import java.util.List;

/**
 * The open position screen (navigation item 3): every open position of the session, with the
 * orders that close it.
 */
public class OpenPositionListActivity extends AbstractOpenPositionListActivity {

	@Override
	protected List<OpenPositionVo> getOpenPositions() {
		return openPositionCache.getAll();
	}

	/** Redraws the close rates and P/L of the rows against the new rate. */
	@Override
	protected void onPostExecuteRateUpdatedOnUiThread(RateVo rateVo) {
		openPositionListAdapter.notifyDataSetChanged();
	}
}
