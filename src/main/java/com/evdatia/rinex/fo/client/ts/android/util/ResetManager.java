/*
 * Keeps every cache, the security context and the four proxies handed to its constructor, and
 * clears them all together when reset is called. reset works in a fixed order: the caches first,
 * then the security context, then the CurrentSession fields and the trading central state, then
 * each proxy's unregisterAll, and last a debug log entry.
 */
package com.evdatia.rinex.fo.client.ts.android.util;

import com.evdatia.rinex.fo.client.ts.android.lang.SystemConstants;
import com.evdatia.rinex.fo.client.ts.common.intermediate.LogoutProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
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

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ends the session on this device (log out): empties every cache it is given, the security
 * context, the session constants and the trading central provider mode, and unregisters the
 * observers the screens registered with the proxies.
 */
public class ResetManager {

	/**
	 * The logger is named after the runtime class, so a subclass logs under its own name.
	 */
	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	private final DataCache[] caches;
	private final SecurityContext securityContext;
	private final RateProxy rateProxy;
	private final LogoutProxy logoutProxy;
	private final TradeProxy tradeProxy;
	private final OrderProxy orderProxy;

	public ResetManager(SystemParamCache systemParamCache, RateCache rateCache, CurrencyCache currencyCache,
			ContractCache contractCache, ContractInterestCache contractInterestCache, SpreadCache spreadCache,
			MarginCache marginCache, ClientCache clientCache, ClientCompanyCache clientCompanyCache,
			LiquidationCache liquidationCache, OrderCache orderCache, MoneyVoucherCache moneyVoucherCache,
			OpenPositionCache openPositionCache, BroadcastMessageCache broadcastMessageCache, SecurityContext securityContext,
			RateProxy rateProxy, LogoutProxy logoutProxy, TradeProxy tradeProxy, OrderProxy orderProxy) {
		// The caches are gathered into one array so reset can clear them in a single loop, in this
		// order; a new cache has to be added both as a constructor parameter and to this array.
		this.caches = new DataCache[] { systemParamCache, rateCache, currencyCache, contractCache, contractInterestCache,
				spreadCache, marginCache, clientCache, clientCompanyCache, liquidationCache, orderCache, moneyVoucherCache,
				openPositionCache, broadcastMessageCache };
		this.securityContext = securityContext;
		this.rateProxy = rateProxy;
		this.logoutProxy = logoutProxy;
		this.tradeProxy = tradeProxy;
		this.orderProxy = orderProxy;
	}

	public void reset() {
		// A null cache handed to the constructor fails here with a NullPointerException, before
		// the security context or session fields are cleared.
		for (DataCache cache : caches) {
			cache.clear();
		}
		securityContext.clear();
		// The static CurrentSession fields are nulled and port is set to 0, so code that reads
		// them after log out finds no connection profile, user type, company or host.
		SystemConstants.CurrentSession.connectionProfile = null;
		SystemConstants.CurrentSession.userType = null;
		SystemConstants.CurrentSession.coCode = null;
		SystemConstants.CurrentSession.host = null;
		SystemConstants.CurrentSession.port = 0;
		TradingCentralUtils.reset();
		// unregisterAll runs on the rate, trade and order proxies, and the logout proxy comes
		// last, after the caches and session state are already cleared.
		rateProxy.unregisterAll();
		tradeProxy.unregisterAll();
		orderProxy.unregisterAll();
		logoutProxy.unregisterAll();
		logger.debug("Session reset");
	}
}
