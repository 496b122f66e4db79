package com.evdatia.rinex.fo.client.ts.android.activity.trade;

import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.tradingStationPrototype.R;

/**
 * Modify Close Position Order: Modify New Order for an order that closes the position of
 * "openPositionRefs", which it names too.
 */
public class ModifyClosePositionOrderActivity extends ModifyNewOrderActivity {

	@Override
	protected String getDetail() {
		OpenPositionVo openPositionVo = openPositionCache.get(getRefExtra("openPositionRefs"));
		return openPositionVo == null ? super.getDetail() : super.getDetail() + "\n"
				+ getString(R.string.format_close_of, openPositionVo.getRef(),
						TradingStationHelper.toText(openPositionVo.getLot()), TradingStationHelper.toText(openPositionVo.getPce()));
	}
}
