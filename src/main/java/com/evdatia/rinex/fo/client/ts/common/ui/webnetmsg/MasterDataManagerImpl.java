/*
 * Routes master data from its network callbacks into the caches. masterDataStarted opens a
 * collecting list and clears the cache of the data id. Each masterDataReceived converts a chunk
 * and adds it to both the cache and that list, and masterDataEnded passes the collected records to
 * every registered observer. The constructor ties fourteen data ids to a cache and a record class;
 * a chunk for an id without a cache is logged and stored in no cache. loginCompleted asks for a
 * rate watch on the rate codes the rate cache holds, then tells the observers.
 */
package com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg;

import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.intermediate.BaseObservable;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.BroadcastMessageVo;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.model.ClientVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractInterestVo;
import com.evdatia.rinex.fo.client.ts.common.model.ContractVo;
import com.evdatia.rinex.fo.client.ts.common.model.CurrencyVo;
import com.evdatia.rinex.fo.client.ts.common.model.LiquidationVo;
import com.evdatia.rinex.fo.client.ts.common.model.MarginVo;
import com.evdatia.rinex.fo.client.ts.common.model.MoneyVoucherVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.SpreadVo;
import com.evdatia.rinex.fo.client.ts.common.model.SystemParamVo;
import com.evdatia.rinex.fo.client.ts.common.observer.MasterDataObserver;
import com.evdatia.rinex.fo.client.ts.common.storage.BroadcastMessageCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ClientCompanyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ContractCache;
import com.evdatia.rinex.fo.client.ts.common.storage.ContractInterestCache;
import com.evdatia.rinex.fo.client.ts.common.storage.CurrencyCache;
import com.evdatia.rinex.fo.client.ts.common.storage.DataCache;
import com.evdatia.rinex.fo.client.ts.common.storage.LiquidationCache;
import com.evdatia.rinex.fo.client.ts.common.storage.MarginCache;
import com.evdatia.rinex.fo.client.ts.common.storage.MoneyVoucherCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OpenPositionCache;
import com.evdatia.rinex.fo.client.ts.common.storage.OrderCache;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.fo.client.ts.common.storage.SpreadCache;
import com.evdatia.rinex.fo.client.ts.common.storage.SystemParamCache;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.client.ts.common.util.TradingStationHelper;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebInfoGetReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebLoginCmpReqMsg;
import com.evdatia.rinex.fo.clientapi.msg.web.WebRateWatchReqMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stores the records of each data id (DESIGN.md 4) in the cache dataIdToDataCacheMap names, each
 * turned into the class dataIdToVoClassMap names.
 */
public class MasterDataManagerImpl extends AbstractManager implements MasterDataManager {

	/** Interval of the rate updates asked for by the rate watch (ms). */
	public static final int RATE_SNAP_TIME = 1000;

	/**
	 * Written only by map in the constructor; the callbacks only read it.
	 */
	protected final Map<String, DataCache> dataIdToDataCacheMap = new HashMap<String, DataCache>();
	/**
	 * Has the same keys as dataIdToDataCacheMap, since map always writes both together.
	 */
	protected final Map<String, Class<?>> dataIdToVoClassMap = new HashMap<String, Class<?>>();

	protected final MessageDataConvertor messageDataConvertor;
	protected final RateCache rateCache;
	/**
	 * Holds, for each data id whose start has arrived and whose end has not, every record received
	 * so far; masterDataEnded removes the entry.
	 */
	private final Map<String, List<Object>> received = new ConcurrentHashMap<String, List<Object>>();
	private final BaseObservable<MasterDataObserver> observable = new BaseObservable<MasterDataObserver>();

	public MasterDataManagerImpl(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector,
			MessageDataConvertor messageDataConvertor, SystemParamCache systemParamCache, RateCache rateCache,
			CurrencyCache currencyCache, ContractCache contractCache, ContractInterestCache contractInterestCache,
			SpreadCache spreadCache, MarginCache marginCache, ClientCache clientCache,
			ClientCompanyCache clientCompanyCache, LiquidationCache liquidationCache, OrderCache orderCache,
			MoneyVoucherCache moneyVoucherCache, OpenPositionCache openPositionCache,
			BroadcastMessageCache broadcastMessageCache) {
		super(tradingStationConnector);
		this.messageDataConvertor = messageDataConvertor;
		this.rateCache = rateCache;
		// Each id names both where its records go and the class they become, so a new data id
		// needs a line here.
		map("D1001", systemParamCache, SystemParamVo.class);
		map("D1002", broadcastMessageCache, BroadcastMessageVo.class);
		map("D1003", currencyCache, CurrencyVo.class);
		map("D1004", contractCache, ContractVo.class);
		map("D1005", contractInterestCache, ContractInterestVo.class);
		map("D1006", spreadCache, SpreadVo.class);
		map("D1007", marginCache, MarginVo.class);
		map("D1100", rateCache, RateVo.class);
		map("D1101", clientCache, ClientVo.class);
		map("D1400", clientCompanyCache, ClientCompanyVo.class);
		map("D1500", liquidationCache, LiquidationVo.class);
		map("D1600", orderCache, OrderVo.class);
		map("D1700", moneyVoucherCache, MoneyVoucherVo.class);
		map("D1800", openPositionCache, OpenPositionVo.class);
	}

	private void map(String dataId, DataCache dataCache, Class<?> voClass) {
		dataIdToDataCacheMap.put(dataId, dataCache);
		dataIdToVoClassMap.put(dataId, voClass);
	}

	public void requestMasterData(String coCode, String userCode, String userType, String dataId, String startDate,
			String endDate) throws Exception {
		tradingStationConnector.sendMessage(new WebInfoGetReqMsg(coCode, userCode, userType, dataId, startDate, endDate));
	}

	public void requestLoginCompleted(String coCode, String userCode, String userType) throws Exception {
		tradingStationConnector.sendMessage(new WebLoginCmpReqMsg(coCode, userCode, userType));
	}

	public void requestRateWatch(String coCode, String userCode, String userType, String[] rateCodes) throws Exception {
		// Sends the rate codes with the two fixed flags "A" and "R" and with RATE_SNAP_TIME boxed
		// as an Integer of 1000.
		tradingStationConnector.sendMessage(new WebRateWatchReqMsg(coCode, userCode, userType, "A", "R",
				Integer.valueOf(RATE_SNAP_TIME), rateCodes));
	}

	public void masterDataStarted(String dataId) {
		// A new empty list replaces any left from an unfinished earlier run of the same id, so no
		// records carry over from one run to the next.
		received.put(dataId, new ArrayList<Object>());
		DataCache dataCache = dataIdToDataCacheMap.get(dataId);
		if (dataCache != null) {
			// Clearing at the start means the cache holds only this run's records once the end
			// arrives; between start and end it is only partly filled.
			dataCache.clear();
		}
	}

	public void masterDataReceived(String dataId, byte[] data) {
		// A fresh list for each chunk; if conversion throws partway, the records converted before
		// the failure are still stored and collected.
		List<Object> vos = new ArrayList<Object>();
		try {
			for (Object vo : messageDataConvertor.getVoList(dataId, data)) {
				// Each raw record from the convertor becomes the class registered for the id, so a
				// D1100 record becomes a RateVo.
				vos.add(TradingStationHelper.convertVo(vo, dataIdToVoClassMap.get(dataId)));
			}
		} catch (Exception e) {
			// The error is logged, and the records converted so far still go to the cache; the
			// exception never reaches the caller.
			logger.error(e.getMessage(), e);
		}
		DataCache dataCache = dataIdToDataCacheMap.get(dataId);
		if (dataCache == null) {
			logger.warn("No cache for data id {}", dataId);
		} else {
			// The cache's addAll decides what happens to each record: RateCache applies the
			// spread, LiquidationCache appends and links the contract, and a keyed cache replaces
			// a record with the same key.
			dataCache.addAll(vos);
		}
		// This is null when no start came for the id; the records then reach the cache but not the
		// observers' list.
		List<Object> all = received.get(dataId);
		if (all != null) {
			all.addAll(vos);
		}
	}

	public void masterDataEnded(String dataId) {
		// Removing the entry ends the run, so a second end for the same id finds nothing.
		List<Object> all = received.remove(dataId);
		for (MasterDataObserver observer : observable.getObservers()) {
			// An end without a start gives the observers an empty list rather than null.
			observer.masterDataReceived(dataId, all == null ? new ArrayList<Object>(0) : all);
		}
	}

	public void loginCompleted(short returnCode) {
		SecurityContext context = tradingStationConnector.getSecurityContext();
		try {
			// The rate codes are read when the login completes, so only rates already loaded
			// through D1100 are watched; an empty cache sends an empty array.
			requestRateWatch(context.getCoCode(), context.getUserCode(), context.getUserType(),
					rateCache.getKeySet().toArray(new String[0]));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		for (MasterDataObserver observer : observable.getObservers()) {
			observer.loginCompleted();
		}
	}

	public void register(MasterDataObserver observer) {
		observable.register(observer);
	}

	public void unregister(MasterDataObserver observer) {
		observable.unregister(observer);
	}
}
