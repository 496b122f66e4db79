/*
 * Adds live market data to a screen. Rate updates are delivered from onResume to onPause, and
 * trade and order updates from onStart to onStop. Each is posted to the UI thread before the
 * subclass hook runs. Because the two spans differ, position changes are still handled while the
 * screen is visible but paused.
 */
package com.evdatia.rinex.fo.client.ts.android.activity.base;

import com.google.inject.Inject;
import com.evdatia.rinex.fo.client.ts.android.activity.TradingStationActivity;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityOrderObserver;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityRateObserver;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityTradeObserver;
import com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;

/**
 * While the screen shows, every rate update reaches onPostExecuteRateUpdatedOnUiThread; while it
 * is started, trades and order changes reach openPositionCacheUpdated (both on the UI thread).
 */
public abstract class MultipleRatesAwareActivity extends TradingStationActivity {

	@Inject
	protected RateProxy rateProxy;

	/**
	 * Every rate code passes through here; a subclass that cares about some codes filters them in
	 * onPostExecuteRateUpdatedOnUiThread.
	 */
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

	protected RateVo getCurrentRateVo(String rateCode) {
		return rateCache.get(rateCode);
	}

	protected void onPostExecuteRateUpdatedOnUiThread(RateVo rateVo) {
	}

	@Inject
	private TradeProxy positionTradeProxy;
	@Inject
	private OrderProxy positionOrderProxy;

	/**
	 * One shared Runnable serves both observers, so trade and order events run the same refresh.
	 */
	private final Runnable openPositionCacheUpdatedRunnable = new Runnable() {
		@Override
		public void run() {
			openPositionCacheUpdated();
		}
	};

	private final InsideActivityTradeObserver positionTradeObserver = new InsideActivityTradeObserver() {
		@Override
		public void tradeUpdatedSuccessfully(short returnCode, TradeVo tradeVo) {
			runOnUiThread(openPositionCacheUpdatedRunnable);
		}

		@Override
		public void tradeUpdatedFailed(short returnCode, TradeVo tradeVo) {
		}
	};

	private final InsideActivityOrderObserver positionOrderObserver = new InsideActivityOrderObserver() {
		@Override
		public void orderUpdated(short returnCode, OrderVo orderVo) {
			// Order updates that carry no order object are ignored.
			if (orderVo != null) {
				runOnUiThread(openPositionCacheUpdatedRunnable);
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();
		// Registered in onStart rather than onResume, so updates also arrive while another window
		// partly covers the screen.
		positionTradeProxy.register(positionTradeObserver);
		positionOrderProxy.register(positionOrderObserver);
	}

	@Override
	protected void onStop() {
		positionTradeProxy.unregister(positionTradeObserver);
		positionOrderProxy.unregister(positionOrderObserver);
		super.onStop();
	}

	protected void openPositionCacheUpdated() {
	}
}
