/*
 * Widens the master data manager so two more kinds of master data get stored: the constructor
 * hands the standard caches to MasterDataManagerImpl, then adds entries to the two inherited
 * lookup tables keyed by data id, one naming the cache that receives the data and one naming the
 * value-object class for it. D1300 goes to the trade cache as TradeVo, and the binary option
 * definitions under D1009 go to the definition cache as BoDefVo.
 */
package com.evdatia.rinex.fo.client.ts.common.binaryoption;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;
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
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.MasterDataManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

public class BinaryOptionAwareMasterDataManagerImpl extends MasterDataManagerImpl {

	/**
	 * tradeCache and binaryOptionDefinitionCache are not passed to the parent constructor; they
	 * reach the manager only through the map entries added below.
	 */
	public BinaryOptionAwareMasterDataManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector,
			MessageDataConvertor messageDataConvertor, SystemParamCache systemParamCache, RateCache rateCache,
			CurrencyCache currencyCache, ContractCache contractCache, ContractInterestCache contractInterestCache,
			SpreadCache spreadCache, MarginCache marginCache, ClientCache clientCache,
			ClientCompanyCache clientCompanyCache, LiquidationCache liquidationCache, OrderCache orderCache,
			MoneyVoucherCache moneyVoucherCache, OpenPositionCache openPositionCache,
			BroadcastMessageCache broadcastMessageCache, TradeCache tradeCache,
			BinaryOptionDefinitionCache binaryOptionDefinitionCache) {
		super(tradingStationConnector, messageDataConvertor, systemParamCache, rateCache, currencyCache, contractCache,
				contractInterestCache, spreadCache, marginCache, clientCache, clientCompanyCache, liquidationCache,
				orderCache, moneyVoucherCache, openPositionCache, broadcastMessageCache);
		
		// Each data id is registered in both maps under the same key, so the cache and the
		// value-object class stay paired; adding a new id needs both puts.
		dataIdToDataCacheMap.put("D1300", tradeCache);
		dataIdToVoClassMap.put("D1300", TradeVo.class);
		// D1009: the binary option definitions go into the definition cache.
		dataIdToDataCacheMap.put("D1009", binaryOptionDefinitionCache);
		dataIdToVoClassMap.put("D1009", BoDefVo.class);
		
	}

}
