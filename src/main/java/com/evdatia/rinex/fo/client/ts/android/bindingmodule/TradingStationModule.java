package com.evdatia.rinex.fo.client.ts.android.bindingmodule;

import com.google.inject.AbstractModule;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityOrderObserver;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityRateObserver;
import com.evdatia.rinex.fo.client.ts.android.observer.InsideActivityTradeObserver;
import com.evdatia.rinex.fo.client.ts.android.util.ResetManager;
import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.WebNetMsgAwareTradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.intermediate.LogoutProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.observer.OrderObserver;
import com.evdatia.rinex.fo.client.ts.common.observer.RateObserver;
import com.evdatia.rinex.fo.client.ts.common.observer.TradeObserver;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.ChangePasswordProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.CollectiveNotifyMessageProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.ConnectAndLoginProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.HeartbeatProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.LoginCompletedProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.LogoutProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.MasterDataProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.OrderProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.RateProcessor;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.TradeProcessor;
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
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddAmendCancelOrderManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.AddTradeManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.ChangePasswordManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.CollectiveNotifyMessageManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.ConnectAndLoginManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.LogoutManager;
import com.evdatia.rinex.fo.client.ts.common.ui.rinex.MasterDataManager;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.AddAmendCancelOrderManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.AddTradeManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.ChangePasswordManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.CollectiveNotifyMessageManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.ConnectAndLoginManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.LogoutManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.ui.webnetmsg.MasterDataManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.client.ts.common.util.ProfitLossRevalulator;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;

/**
 * Guice module that builds the whole client object graph by hand and binds each piece with
 * toInstance, so every injection point receives the same objects. The protected create and hook
 * methods let a subclass swap single implementations without repeating the wiring.
 */
public class TradingStationModule extends AbstractModule {

	/**
	 * Created when the module is constructed, so it exists before configure runs. The same
	 * instance is published as the static current context, handed to the connector and open
	 * position cache, and bound for injection.
	 */
	protected final SecurityContext securityContext = new SecurityContext();
	
	private RateProxy rateProxy;
	private LogoutProxy logoutProxy;
	private TradeProxy tradeProxy;
	private OrderProxy orderProxy;
	
	protected TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector;
	
	protected SystemParamCache systemParamCache;
	private RateCache rateCache;
	protected CurrencyCache currencyCache;
	protected ContractCache contractCache;
	private ContractInterestCache contractInterestCache;
	private SpreadCache spreadCache;
	private MarginCache marginCache;
	protected ClientCache clientCache;
	private ClientCompanyCache clientCompanyCache;
	protected LiquidationCache liquidationCache;
	private OrderCache orderCache;
	private MoneyVoucherCache moneyVoucherCache;
	protected OpenPositionCache openPositionCache;
	private BroadcastMessageCache broadcastMessageCache;
	
	private MasterDataManager masterDataManager;
	private ConnectAndLoginManager connectAndLoginManager;
	private LogoutManager logoutManager;
	private AddTradeManager addTradeManager;
	private AddAmendCancelOrderManager addAmendCancelOrderManager;
	private CollectiveNotifyMessageManager collectiveNotifyMessageManager;
	private ChangePasswordManager changePasswordManager;
	
	protected HeartbeatProcessor heartbeatProcessor;
	protected ConnectAndLoginProcessor connectAndLoginProcessor;
	protected LogoutProcessor logoutProcessor;
	protected MasterDataProcessor masterDataProcessor;
	protected LoginCompletedProcessor loginCompletedProcessor;
	protected RateProcessor rateProcessor;
	protected TradeProcessor tradeProcessor;
	protected OrderProcessor orderProcessor;
	protected CollectiveNotifyMessageProcessor collectiveNotifyMessageProcessor;
	protected ChangePasswordProcessor changePasswordProcessor;
	
	protected MessageDataConvertor messageDataConvertor;
	private ProfitLossRevalulator profitLossRevalulator;
	
	protected ResetManager resetManager;
	
	@Override
	protected void configure() {
		// Side effect on a static field. Every configure call replaces the process-wide context,
		// so configuring a second module redirects it away from the first.
		SecurityContext.CURRENT_SECURITY_CONTEXT = securityContext;
		
		// Built first because every manager below takes the connector.
		this.tradingStationConnector = new WebNetMsgAwareTradingStationConnector(securityContext);
		
		// The overridden unregisterAll removes only InsideActivityRateObserver instances. Any
		// other rate observer stays registered. The observers list is locked while it is scanned.
		rateProxy = new RateProxy() {
			@Override
			protected RateObservable createRateObservable() {
				return new RateObservable() {
					@Override
					public void unregisterAll() {
						synchronized (observers) {
						 	for(RateObserver observer : observers) {
								if(observer instanceof InsideActivityRateObserver) {
									logger.debug("RateProxy's observer removed: {}", observer.getClass());
									observers.remove(observer);
								}
							} 
						}
					}
				};
			}
		};
		// No override here, so logout observers keep the base unregisterAll behaviour.
		logoutProxy = new LogoutProxy();
		// Same filtering as the rate proxy: only InsideActivityTradeObserver instances are
		// removed.
		tradeProxy = new TradeProxy() {
			@Override
			protected TradeObservable createTradeObservable() {
				return new TradeObservable() {
					@Override
					public void unregisterAll() {
						synchronized (observers) {
							 for(TradeObserver observer : observers) {
								if(observer instanceof InsideActivityTradeObserver) {
									logger.debug("TradeProxy's observer removed: {}", observer.getClass());
									observers.remove(observer);
								}
							} 
						}
					}
				};
			}
		};
		// Same filtering as the rate proxy: only InsideActivityOrderObserver instances are
		// removed.
		orderProxy = new OrderProxy() {
			@Override
			protected OrderObservable createOrderObservable() {
				return new OrderObservable() {
					@Override
					public void unregisterAll() {
						synchronized (observers) {
							for(OrderObserver observer : observers) {
								if(observer instanceof InsideActivityOrderObserver) {
									logger.debug("OrderProxy's observer removed: {}", observer.getClass());
									observers.remove(observer);
								} 
							}
						}
					}
				};
			}
		};
		
		systemParamCache = new SystemParamCache();
		// The rate cache must exist before the contract cache, which takes it in its constructor.
		rateCache = createRateCache(rateProxy);
		currencyCache = new CurrencyCache();
		// Needs the rate cache from above. Liquidation below needs this contract cache in turn.
		contractCache = new ContractCache(rateCache);
		contractInterestCache = new ContractInterestCache();
		spreadCache = new SpreadCache();
		marginCache = new MarginCache();
		clientCache = new ClientCache();
		clientCompanyCache = new ClientCompanyCache();
		liquidationCache = new LiquidationCache(contractCache);
		orderCache = new OrderCache(orderProxy);
		moneyVoucherCache = new MoneyVoucherCache();
		profitLossRevalulator = new ProfitLossRevalulator(clientCompanyCache, currencyCache);
		// Needs the contract, currency, spread and client caches built above, so it cannot move
		// earlier.
		openPositionCache = createOpenPositionCache(
				contractCache, currencyCache, spreadCache, rateProxy, profitLossRevalulator, clientCache, securityContext);
		broadcastMessageCache = new BroadcastMessageCache();
		
		// client and spread caches are created after the rate cache, so they are wired in here
		rateCache.setClientCache(clientCache);
		rateCache.setSpreadCache(spreadCache);
		
		// Must run before any manager or processor is built. It sets messageDataConvertor, which
		// is null until then and is passed to the master data manager and every processor. An
		// override must still assign it.
		intermediateInitialization();
		
		// Takes every cache, so it can only be built once all of them exist.
		masterDataManager = createMasterDataManager(tradingStationConnector, messageDataConvertor, systemParamCache, 
				rateCache, currencyCache, contractCache, contractInterestCache, spreadCache, marginCache, clientCache,
				clientCompanyCache, liquidationCache, orderCache, moneyVoucherCache, openPositionCache, broadcastMessageCache);
		// Depends on the master data manager, so the order of these two lines is fixed.
		connectAndLoginManager = createConnectAndLoginManager(tradingStationConnector, masterDataManager);
		logoutManager = new LogoutManagerImpl(tradingStationConnector);
		addTradeManager = createAddTradeManager(tradingStationConnector);
		addAmendCancelOrderManager = new AddAmendCancelOrderManagerImpl(tradingStationConnector);
		collectiveNotifyMessageManager = new CollectiveNotifyMessageManagerImpl(tradingStationConnector, clientCompanyCache);
		changePasswordManager = new ChangePasswordManagerImpl(tradingStationConnector);
		
		// Every processor wraps a manager, cache or proxy created above. Building them earlier
		// would capture nulls.
		heartbeatProcessor = new HeartbeatProcessor(messageDataConvertor);
		connectAndLoginProcessor = new ConnectAndLoginProcessor(messageDataConvertor, connectAndLoginManager);
		logoutProcessor = new LogoutProcessor(messageDataConvertor, logoutManager, logoutProxy);
		masterDataProcessor = new MasterDataProcessor(messageDataConvertor, masterDataManager);
		loginCompletedProcessor = new LoginCompletedProcessor(messageDataConvertor, masterDataManager);
		rateProcessor = new RateProcessor(messageDataConvertor, rateCache);
		tradeProcessor = createTradeProcessor(messageDataConvertor, tradeProxy, openPositionCache, liquidationCache);
		orderProcessor = new OrderProcessor(messageDataConvertor, orderProxy);
		collectiveNotifyMessageProcessor = new CollectiveNotifyMessageProcessor(messageDataConvertor, collectiveNotifyMessageManager);
		changePasswordProcessor = new ChangePasswordProcessor(messageDataConvertor, changePasswordManager);
		
		// Registers processors on the connector only after all of them are built. An override that
		// skips a processor leaves that processor bound for injection but never registered with
		// the connector.
		addProcessors();
		
		// Receives the same cache, proxy and context instances that are bound below. A reset
		// therefore acts on the objects the rest of the application holds.
		resetManager = createResetManager(systemParamCache, rateCache, currencyCache, contractCache, contractInterestCache, 
				spreadCache, marginCache, clientCache, clientCompanyCache, 
				liquidationCache, orderCache, moneyVoucherCache, openPositionCache, broadcastMessageCache, securityContext,
				rateProxy, logoutProxy, tradeProxy, orderProxy);
		
		// toInstance binds the already-built object, so Guice never constructs or injects these
		// types itself. Every consumer shares one instance.
		bind(TradingStationConnector.class).toInstance(tradingStationConnector);
		
		bind(RateProxy.class).toInstance(rateProxy);
		bind(LogoutProxy.class).toInstance(logoutProxy);
		bind(TradeProxy.class).toInstance(tradeProxy);
		bind(OrderProxy.class).toInstance(orderProxy);

		bind(SystemParamCache.class).toInstance(systemParamCache);
		bind(RateCache.class).toInstance(rateCache);
		bind(CurrencyCache.class).toInstance(currencyCache);
		bind(ContractCache.class).toInstance(contractCache);
		bind(ContractInterestCache.class).toInstance(contractInterestCache);
		bind(SpreadCache.class).toInstance(spreadCache);
		bind(MarginCache.class).toInstance(marginCache);
		bind(ClientCache.class).toInstance(clientCache);
		bind(ClientCompanyCache.class).toInstance(clientCompanyCache);
		bind(LiquidationCache.class).toInstance(liquidationCache);
		bind(OrderCache.class).toInstance(orderCache);
		bind(MoneyVoucherCache.class).toInstance(moneyVoucherCache);
		bind(OpenPositionCache.class).toInstance(openPositionCache);
		bind(BroadcastMessageCache.class).toInstance(broadcastMessageCache);
		
		bind(MasterDataManager.class).toInstance(masterDataManager);
		bind(ConnectAndLoginManager.class).toInstance(connectAndLoginManager);
		bind(LogoutManager.class).toInstance(logoutManager);
		bind(AddTradeManager.class).toInstance(addTradeManager);
		bind(AddAmendCancelOrderManager.class).toInstance(addAmendCancelOrderManager);
		bind(CollectiveNotifyMessageManager.class).toInstance(collectiveNotifyMessageManager);
		bind(ChangePasswordManager.class).toInstance(changePasswordManager);
		
		bind(HeartbeatProcessor.class).toInstance(heartbeatProcessor);
		bind(ConnectAndLoginProcessor.class).toInstance(connectAndLoginProcessor);
		bind(LogoutProcessor.class).toInstance(logoutProcessor);
		bind(MasterDataProcessor.class).toInstance(masterDataProcessor);
		bind(LoginCompletedProcessor.class).toInstance(loginCompletedProcessor);
		bind(RateProcessor.class).toInstance(rateProcessor);
		bind(TradeProcessor.class).toInstance(tradeProcessor);
		bind(OrderProcessor.class).toInstance(orderProcessor);
		bind(CollectiveNotifyMessageProcessor.class).toInstance(collectiveNotifyMessageProcessor);
		bind(ChangePasswordProcessor.class).toInstance(changePasswordProcessor);
		
		bind(SecurityContext.class).toInstance(securityContext);
		
		bind(ResetManager.class).toInstance(resetManager);
		
		// Runs after every binding is in place and every field is set. A subclass can add bindings
		// here or reference any of the objects built above.
		finalConfigurationBeforeMethodEnd();
	}

	/**
	 * Hook for a subclass to supply its own rate cache. It is called before the client and spread
	 * caches exist, which are attached afterwards through setters.
	 */
	protected RateCache createRateCache(RateProxy rateProxy) {
		return new RateCache(rateProxy);
	}
	
	/**
	 * Hook for a subclass to supply its own open position cache. It receives exactly what
	 * configure passes, including the current profitLossRevalulator field value.
	 */
	protected OpenPositionCache createOpenPositionCache(ContractCache contractCache, CurrencyCache currencyCache,
			SpreadCache spreadCache, RateProxy rateProxy, ProfitLossRevalulator profitLossRevalulator,
			ClientCache clientCache, SecurityContext securityContext) {
		return new OpenPositionCache(contractCache, currencyCache, spreadCache, rateProxy, profitLossRevalulator, clientCache, securityContext);
	}
	
	/**
	 * Hook for a subclass to replace the master data manager. The result is also passed to the
	 * connect and login manager and to two processors.
	 */
	protected MasterDataManager createMasterDataManager(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector,
			MessageDataConvertor messageDataConvertor,
			SystemParamCache systemParamCache, RateCache rateCache, CurrencyCache currencyCache,
			ContractCache contractCache, ContractInterestCache contractInterestCache, SpreadCache spreadCache, MarginCache marginCache,
			ClientCache clientCache, ClientCompanyCache clientCompanyCache, LiquidationCache liquidationCache,
			OrderCache orderCache, MoneyVoucherCache moneyVoucherCache, OpenPositionCache openPositionCache,
			BroadcastMessageCache broadcastMessageCache) {
		return new MasterDataManagerImpl(tradingStationConnector, messageDataConvertor, 
				systemParamCache, rateCache, currencyCache,
				contractCache, contractInterestCache, spreadCache, marginCache, clientCache,
				clientCompanyCache, liquidationCache, orderCache, moneyVoucherCache, openPositionCache, 
				broadcastMessageCache);
	}
	
	/**
	 * Hook for a subclass to replace the connect and login manager. The master data manager
	 * argument is the one already bound.
	 */
	protected ConnectAndLoginManager createConnectAndLoginManager(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector,
			MasterDataManager masterDataManager) {
		return new ConnectAndLoginManagerImpl(tradingStationConnector, masterDataManager);
	}
	
	protected AddTradeManager createAddTradeManager(TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector) {
		return new AddTradeManagerImpl(tradingStationConnector);
	}
	
	/**
	 * Hook for a subclass to replace the trade processor. The result is both bound and registered
	 * on the connector.
	 */
	protected TradeProcessor createTradeProcessor(MessageDataConvertor messageDataConvertor, TradeProxy tradeProxy,
			OpenPositionCache openPositionCache, LiquidationCache liquidationCache) {
		return new TradeProcessor(messageDataConvertor, tradeProxy, openPositionCache, liquidationCache);
	}
	
	/**
	 * Hook for a subclass to replace the reset manager. It must be given the bound instances so a
	 * reset reaches them.
	 */
	protected ResetManager createResetManager(SystemParamCache systemParamCache, RateCache rateCache, CurrencyCache currencyCache,
			ContractCache contractCache, ContractInterestCache contractInterestCache, SpreadCache spreadCache, MarginCache marginCache,
			ClientCache clientCache, ClientCompanyCache clientCompanyCache, LiquidationCache liquidationCache,
			OrderCache orderCache, MoneyVoucherCache moneyVoucherCache, OpenPositionCache openPositionCache,
			BroadcastMessageCache broadcastMessageCache, SecurityContext securityContext,
			RateProxy rateProxy, LogoutProxy logoutProxy, TradeProxy tradeProxy, OrderProxy orderProxy) {
		return new ResetManager(systemParamCache, rateCache, currencyCache, contractCache,
				contractInterestCache, spreadCache, marginCache, clientCache, clientCompanyCache,
				liquidationCache, orderCache, moneyVoucherCache,
				openPositionCache, broadcastMessageCache, securityContext, rateProxy, logoutProxy, tradeProxy, orderProxy);
	}
	
	/**
	 * The single place where messageDataConvertor is created. configure calls it between cache
	 * creation and manager creation.
	 */
	protected void intermediateInitialization() {
		this.messageDataConvertor = new MessageDataConvertor();
	}
	
	/**
	 * Overridable processor registration. Replacing it changes which of the built processors the
	 * connector sees.
	 */
	protected void addProcessors() {
		tradingStationConnector.addProcessor(heartbeatProcessor);
		tradingStationConnector.addProcessor(connectAndLoginProcessor);
		tradingStationConnector.addProcessor(logoutProcessor);
		tradingStationConnector.addProcessor(masterDataProcessor);
		tradingStationConnector.addProcessor(loginCompletedProcessor);
		tradingStationConnector.addProcessor(rateProcessor);
		tradingStationConnector.addProcessor(tradeProcessor);
		tradingStationConnector.addProcessor(orderProcessor);
		tradingStationConnector.addProcessor(collectiveNotifyMessageProcessor);
		tradingStationConnector.addProcessor(changePasswordProcessor);
	}
	
	/**
	 * Empty by default. Extension point called as the last step of configure.
	 */
	protected void finalConfigurationBeforeMethodEnd() {
	}
}
