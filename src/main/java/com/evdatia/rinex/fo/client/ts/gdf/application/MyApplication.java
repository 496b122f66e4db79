package com.evdatia.rinex.fo.client.ts.gdf.application;

import com.evdatia.rinex.android.application.RinexApplication;

/**
 * Assigns itself to the inherited application field as soon as it is constructed; onCreate only
 * runs the base behaviour.
 */
public class MyApplication extends RinexApplication {
    
    public MyApplication() {
        application = this;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
