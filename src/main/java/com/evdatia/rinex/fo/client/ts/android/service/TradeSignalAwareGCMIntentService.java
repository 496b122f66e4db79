package com.evdatia.rinex.fo.client.ts.android.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Receives a pushed trade signal as an intent and tells the listener the open screen set, so that
 * it fetches its history again.
 */
public class TradeSignalAwareGCMIntentService extends IntentService {

	public interface OnReceiveNotifcationListener {
		void onReceiveNotification();
	}

	private static OnReceiveNotifcationListener onReceiveNotifcationListener;

	public TradeSignalAwareGCMIntentService() {
		super("TradeSignalAwareGCMIntentService");
	}

	public static void setOnReceivedNotifcationListener(OnReceiveNotifcationListener listener) {
		onReceiveNotifcationListener = listener;
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		OnReceiveNotifcationListener listener = onReceiveNotifcationListener;
		if (listener != null) {
			listener.onReceiveNotification();
		}
	}
}
