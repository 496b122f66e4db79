package com.evdatia.rinex.fo.client.ts.android.observer;

import com.evdatia.rinex.fo.client.ts.common.observer.TradeObserver;

/**
 * A trade observer that a screen registers for as long as it shows. Log out (ResetManager)
 * unregisters every observer of this kind and leaves the others.
 */
public abstract class InsideActivityTradeObserver implements TradeObserver {
}
