/*
 * Adapts the base trading station module for binary options by overriding its factory hooks: the
 * rate cache becomes a BinaryOptionAwareRateCache, and the master data and add-trade managers
 * become their binary-option-aware versions. The module owns one TradeCache, one
 * BinaryOptionDefinitionCache and one configuration manager, created with the module because field
 * initialisers run before any method is called. The definition cache instance handed to the master
 * data manager is the same one later bound for injection, so both sides share it. configure keeps
 * the base bindings by calling super first and then adds the configuration manager binding.
 */
package com.evdatia.rinex.fo.client.ts.gdf.bindingmodule;

import com.evdatia.rinex.fo.client.ts.android.bindingmodule.TradingStationModule;
import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionAwareAddTradeManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionAwareMasterDataManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionDefinitionCache;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.storage.BinaryOptionAwareRateCache;
import com.evdatia.rinex.fo.client.ts.common.storage.BroadcastMessageCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ContractCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ContractInterestCache;
import com.evdatia.rinex.fo.client.ts.common.storage.CurrencyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.LiquidationCache;
import com.evdatia.rinex.fo.client.ts.common.storage.MarginCache;
import com.evdatia.rinex.fo.client.ts.common.storage.MoneyVoucherCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OrderCache;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.fo.client.ts.common.storage.SpreadCache;
import com.evdatia.rinex.fo.client.ts.common.storage.SystemParamCache;
import com.evdatia.rinex.fo.client.ts.common.storage.TradeCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.client.ts.android.preference.ApplicationConfigurationManager;
import com.evdatia.rinex.fo.client.ts.gdf.preference.MyApplicationConfigurationManager;

public class MyTradingStationModule extends TradingStationModule {
	/**
	 * Bound with toInstance below, so every injection of ApplicationConfigurationManager gets this
	 * one object.
	 */
	private final ApplicationConfigurationManager applicationConfigurationManager = new MyApplicationConfigurationManager();

	@Override
	protected void configure() {
		super.configure();

		// Comes after super.configure, so all base bindings are made before this one is added.
		bind(ApplicationConfigurationManager.class).toInstance(applicationConfigurationManager);
	}

	// Binary options: the binary-option-aware engine (the binary option screen casts the rate cache).
	private final TradeCache tradeCache = new TradeCache();
	/**
	 * The same instance is passed to the master data manager and bound in
	 * finalConfigurationBeforeMethodEnd; creating a second one would give injected code a
	 * different cache from the manager's.
	 */
	private final BinaryOptionDefinitionCache binaryOptionDefinitionCache = new BinaryOptionDefinitionCache();

	@Override
	protected RateCache createRateCache(RateProxy rateProxy) {
		// Code that casts the rate cache to BinaryOptionAwareRateCache fails at run time if a
		// plain RateCache is returned here.
		return new BinaryOptionAwareRateCache(rateProxy);
	}

	@Override
	protected MasterDataManager createMasterDataManager(TradingStationConnector<WebNetMsg, BaseWebMsg> connector,
			MessageDataConvertor convertor, SystemParamCache systemParamCache, RateCache rateCache, CurrencyCache currencyCache,
			ContractCache contractCache, ContractInterestCache contractInterestCache, SpreadCache spreadCache, MarginCache marginCache,
			ClientCache clientCache, ClientCompanyCache clientCompanyCache, LiquidationCache liquidationCache,
			OrderCache orderCache, MoneyVoucherCache moneyVoucherCache, OpenPositionCache openPositionCache,
			BroadcastMessageCache broadcastMessageCache) {
		// The base hook supplies every cache except the two binary-option ones; those two come
		// from this module's own fields, so this manager always gets the module-wide instances.
		return new BinaryOptionAwareMasterDataManagerImpl(connector, convertor, systemParamCache, rateCache, currencyCache,
				contractCache, contractInterestCache, spreadCache, marginCache, clientCache, clientCompanyCache, liquidationCache,
				orderCache, moneyVoucherCache, openPositionCache, broadcastMessageCache, tradeCache, binaryOptionDefinitionCache);
	}

	@Override
	protected AddTradeManager createAddTradeManager(TradingStationConnector<WebNetMsg, BaseWebMsg> connector) {
		// Only the connector is passed on; the binary-option-aware implementation replaces the
		// base add-trade manager.
		return new BinaryOptionAwareAddTradeManagerImpl(connector);
	}

	@Override
	protected void finalConfigurationBeforeMethodEnd() {
		// Binds the field instance rather than a new one, so injection yields the cache that the
		// master data manager also holds.
		bind(BinaryOptionDefinitionCache.class).toInstance(binaryOptionDefinitionCache);
	}
}
