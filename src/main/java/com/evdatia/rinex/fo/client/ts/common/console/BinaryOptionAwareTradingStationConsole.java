/*
 * Starts a trading station console that also handles binary option data: it reuses
 * TradingStationConsole and overrides two factory methods, so the master data manager fills a
 * trade cache and a binary option definition cache and the master data requestor is the
 * binary-option-aware one; main builds the console and runs it on standard input and output.
 */
package com.evdatia.rinex.fo.client.ts.common.console;

import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionAwareMasterDataManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionDefinitionCache;
import com.evdatia.rinex.fo.client.ts.common.storage.TradeCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.client.ts.common.util.BinaryOptionAwareMasterDataRequestor;
import com.evdatia.rinex.fo.client.ts.common.util.MasterDataRequestor;

public class BinaryOptionAwareTradingStationConsole extends TradingStationConsole {

	private BinaryOptionDefinitionCache binaryOptionDefinitionCache;
	private TradeCache tradeCache;
	
	public BinaryOptionAwareTradingStationConsole() throws Exception {
		super();
	}

	@Override
	protected void initialize() {
		// Both caches are created before super.initialize() so they are already set if the
		// parent's setup calls createMasterDataManager, which passes them on; in the other order
		// they could still be null at that point.
		tradeCache = new TradeCache(); 
		binaryOptionDefinitionCache = new BinaryOptionDefinitionCache();
		super.initialize();
	}

	@Override
	protected MasterDataManager createMasterDataManager() {
		return new BinaryOptionAwareMasterDataManagerImpl(
				tradingStationConnector, messageDataConvertor,
				systemParamCache, rateCache, currencyCache,
				contractCache, contractInterestCache,
				spreadCache, marginCache, clientCache, 
				clientCompanyCache,liquidationCache,
				orderCache, moneyVoucherCache, 
				openPositionCache, broadcastMessageCache, 
				tradeCache, binaryOptionDefinitionCache);
	}

	@Override
	protected MasterDataRequestor createMasterDataRequestor(String coCode, String userCode, String userType) {
		return new BinaryOptionAwareMasterDataRequestor(masterDataManager, coCode, userCode, userType);
	}

	public static void main(String[] args) throws Exception {
		new BinaryOptionAwareTradingStationConsole().run(args, System.in, System.out);
	}
		
}
