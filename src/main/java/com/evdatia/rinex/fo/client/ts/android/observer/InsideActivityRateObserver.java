package com.evdatia.rinex.fo.client.ts.android.observer;

import com.evdatia.rinex.fo.client.ts.common.observer.RateObserver;

/**
 * A rate observer that a screen registers for as long as it shows. Log out (ResetManager)
 * unregisters every observer of this kind and leaves the others.
 */
public abstract class InsideActivityRateObserver implements RateObserver {
}
