package com.evdatia.rinex.fo.client.ts.android.activity.base;

import com.google.inject.Inject;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityRateObserver;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;

/**
 * A screen that follows the updates of every rate while it shows: each update reaches
 * onPostExecuteRateUpdatedOnUiThread on the UI thread.
 */
public abstract class MultipleRatesAwareActivity extends TradingStationActivity {

	@Inject
	protected RateProxy rateProxy;

	private final InsideActivityRateObserver rateObserver = new InsideActivityRateObserver() {
		@Override
		public void rateUpdated(final RateVo rateVo) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onPostExecuteRateUpdatedOnUiThread(rateVo);
				}
			});
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		rateProxy.register(rateObserver);
	}

	@Override
	protected void onPause() {
		rateProxy.unregister(rateObserver);
		super.onPause();
	}

	/** The rate of the rate code as the rate cache holds it now; null when there is none. */
	protected RateVo getCurrentRateVo(String rateCode) {
		return rateCache.get(rateCode);
	}

	/** A rate update (already in the rate cache), on the UI thread. */
	protected void onPostExecuteRateUpdatedOnUiThread(RateVo rateVo) {
	}

	// ---------------------------------------------------------------------------------------------
	// Open position changes (issue E): each trade done and each order change reaches
	// openPositionCacheUpdated on the UI thread while the screen is started.

	@Inject
	private com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy positionTradeProxy;
	@Inject
	private com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy positionOrderProxy;

	private final Runnable openPositionCacheUpdatedRunnable = new Runnable() {
		@Override
		public void run() {
			openPositionCacheUpdated();
		}
	};

	private final com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityTradeObserver positionTradeObserver = new com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityTradeObserver() {
		@Override
		public void tradeUpdatedSuccessfully(short returnCode, com.evdatia.rinex.fo.client.ts.common.model.TradeVo tradeVo) {
			runOnUiThread(openPositionCacheUpdatedRunnable);
		}

		@Override
		public void tradeUpdatedFailed(short returnCode, com.evdatia.rinex.fo.client.ts.common.model.TradeVo tradeVo) {
		}
	};

	private final com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityOrderObserver positionOrderObserver = new com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityOrderObserver() {
		@Override
		public void orderUpdated(short returnCode, com.evdatia.rinex.fo.client.ts.common.model.OrderVo orderVo) {
			if (orderVo != null) {
				runOnUiThread(openPositionCacheUpdatedRunnable);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		positionTradeProxy.register(positionTradeObserver);
		positionOrderProxy.register(positionOrderObserver);
	}

	@Override
	protected void onStop() {
		positionTradeProxy.unregister(positionTradeObserver);
		positionOrderProxy.unregister(positionOrderObserver);
		super.onStop();
	}

	/** The open positions or their orders changed; on the UI thread. */
	protected void openPositionCacheUpdated() {
	}
}
