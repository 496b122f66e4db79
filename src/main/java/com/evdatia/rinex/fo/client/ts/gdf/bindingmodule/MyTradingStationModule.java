package com.evdatia.rinex.fo.client.ts.gdf.bindingmodule;

import com.evdatia.rinex.fo.client.ts.android.bindingmodule.TradingStationModule;
import com.evdatia.rinex.fo.client.ts.android.preference.ApplicationConfigurationManager;
import com.evdatia.rinex.fo.client.ts.gdf.preference.MyApplicationConfigurationManager;

public class MyTradingStationModule extends TradingStationModule {
	private final ApplicationConfigurationManager applicationConfigurationManager = new MyApplicationConfigurationManager();

	@Override
	protected void configure() {
		super.configure();

		// Every injection of ApplicationConfigurationManager receives this one instance, created
		// together with the module.
		bind(ApplicationConfigurationManager.class).toInstance(applicationConfigurationManager);
	}
}
