package com.evdatia.rinex.android.application;

import android.app.Application;
import android.content.Context;

/**
 * Base application: keeps the running instance so that code without a context of its own can
 * reach the application context.
 */
public class RinexApplication extends Application {

	protected static RinexApplication application;

	public static Context getAppContext() {
		return application.getApplicationContext();
	}
}
