/*
 * Wires a trading station engine to a command line. initialize builds the connector, proxies,
 * caches and managers, and registers a processor for each message kind on the connector so that
 * replies reach the managers and caches. run checks the arguments and calls login, then passes
 * each input line to execute until input ends or a quit/logout line arrives, and then disconnects.
 * login connects through connectAndLoginManager; on a valid return code it rebuilds the command
 * map and runs the master data request. Everything printed goes to the shared field out, including
 * the master data observer's output.
 */
package com.evdatia.rinex.fo.client.ts.common.console;

import com.evdatia.rinex.common.command.ExecuteResult;
import com.evdatia.rinex.common.command.util.OptionMap;
import com.evdatia.rinex.fo.client.ts.common.TradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.WebNetMsgAwareTradingStationConnector;
import com.evdatia.rinex.fo.client.ts.common.command.MasterDataCommander;
import com.evdatia.rinex.fo.client.ts.common.command.TradingStationCommander;
import com.evdatia.rinex.fo.client.ts.common.intermediate.LogoutProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.OrderProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.RateProxy;
import com.evdatia.rinex.fo.client.ts.common.intermediate.TradeProxy;
import com.evdatia.rinex.fo.client.ts.common.lang.SecurityContext;
import com.evdatia.rinex.fo.client.ts.common.model.extra.ConnectionProfile;
import com.evdatia.rinex.fo.client.ts.common.observer.MasterDataObserver;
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
import com.evdatia.rinex.fo.client.ts.common.util.MasterDataRequestor;
import com.evdatia.rinex.fo.client.ts.common.util.MessageDataConvertor;
import com.evdatia.rinex.fo.client.ts.common.util.ProfitLossRevalulator;
import com.evdatia.rinex.fo.clientapi.msg.BaseWebMsg;
import com.evdatia.rinex.fo.clientapi.net.msg.WebNetMsg;
import com.evdatia.rinex.fo.common.constant.Constant;
import com.evdatia.rinex.fo.common.constant.RtnCode;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The engine on a command line: builds it as the app's module does, connects and logs in with
 * what it is given, then runs the typed commands.
 */
public class TradingStationConsole {

	/**
	 * run prints this when there are fewer than five arguments; the sixth, the user type, is
	 * optional and defaults to Constant.USER_TYPE_CLIENT.
	 */
	public static final String USAGE = "Usage: <host> <port> <company> <user> <password> [<user type>]";

	protected final transient Logger logger = LoggerFactory.getLogger(this.getClass());

	/**
	 * The single session object for this console: initialize publishes it as
	 * SecurityContext.CURRENT_SECURITY_CONTEXT and hands it to the connector and the open position
	 * cache. login reads the client code from it, and execute reads the company, user and user
	 * type from it to log out.
	 */
	protected final SecurityContext securityContext = new SecurityContext();
	protected TradingStationConnector<WebNetMsg, BaseWebMsg> tradingStationConnector;
	protected MessageDataConvertor messageDataConvertor;

	protected RateProxy rateProxy;
	protected LogoutProxy logoutProxy;
	protected TradeProxy tradeProxy;
	protected OrderProxy orderProxy;

	protected SystemParamCache systemParamCache;
	protected RateCache rateCache;
	protected CurrencyCache currencyCache;
	protected ContractCache contractCache;
	protected ContractInterestCache contractInterestCache;
	protected SpreadCache spreadCache;
	protected MarginCache marginCache;
	protected ClientCache clientCache;
	protected ClientCompanyCache clientCompanyCache;
	protected LiquidationCache liquidationCache;
	protected OrderCache orderCache;
	protected MoneyVoucherCache moneyVoucherCache;
	protected OpenPositionCache openPositionCache;
	protected BroadcastMessageCache broadcastMessageCache;
	protected ProfitLossRevalulator profitLossRevalulator;

	protected MasterDataManager masterDataManager;
	protected ConnectAndLoginManager connectAndLoginManager;
	protected LogoutManager logoutManager;
	protected AddTradeManager addTradeManager;
	protected AddAmendCancelOrderManager addAmendCancelOrderManager;

	/**
	 * Keyed by commander name, so a later commander with the same name replaces the earlier one.
	 * The insertion order kept by LinkedHashMap is the order in which execute lists the names for
	 * an unknown word. It is emptied at each successful login.
	 */
	protected final Map<String, TradingStationCommander> commanders = new LinkedHashMap<String, TradingStationCommander>();
	/**
	 * run replaces this with its own stream before anything is printed. The master data observer
	 * reads the field at each call, so its lines follow the replacement too.
	 */
	protected PrintStream out = System.out;

	/**
	 * initialize runs from the constructor, so any overrides of the create… factory methods run
	 * before a subclass's own field initializers.
	 */
	public TradingStationConsole() throws Exception {
		initialize();
	}

	/**
	 * The order of steps is required. rateProxy must exist before createRateCache reads it,
	 * rateCache before ContractCache takes it, and contractCache before LiquidationCache and
	 * OpenPositionCache. All caches, the connector and the convertor must exist before
	 * createMasterDataManager, and the master data manager must exist before
	 * ConnectAndLoginManagerImpl.
	 */
	protected void initialize() {
		// A static slot, so a second console constructed later replaces this one's context there.
		SecurityContext.CURRENT_SECURITY_CONTEXT = securityContext;
		tradingStationConnector = new WebNetMsgAwareTradingStationConnector(securityContext);
		messageDataConvertor = new MessageDataConvertor();
		rateProxy = new RateProxy();
		logoutProxy = new LogoutProxy();
		tradeProxy = new TradeProxy();
		orderProxy = new OrderProxy();
		systemParamCache = new SystemParamCache();
		rateCache = createRateCache();
		currencyCache = new CurrencyCache();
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
		openPositionCache = new OpenPositionCache(contractCache, currencyCache, spreadCache, rateProxy,
				profitLossRevalulator, clientCache, securityContext);
		broadcastMessageCache = new BroadcastMessageCache();
		// rateCache is built before clientCache and spreadCache exist, because contractCache needs
		// it in its constructor, so both are attached by setters afterwards.
		rateCache.setClientCache(clientCache);
		rateCache.setSpreadCache(spreadCache);

		// Built through an overridable factory only after every cache it takes has been created.
		masterDataManager = createMasterDataManager();
		connectAndLoginManager = new ConnectAndLoginManagerImpl(tradingStationConnector, masterDataManager);
		logoutManager = new LogoutManagerImpl(tradingStationConnector);
		addTradeManager = createAddTradeManager();
		addAmendCancelOrderManager = new AddAmendCancelOrderManagerImpl(tradingStationConnector);

		// All processors share one messageDataConvertor and are registered on the connector before
		// any connection is made.
		tradingStationConnector.addProcessor(new HeartbeatProcessor(messageDataConvertor));
		tradingStationConnector.addProcessor(new ConnectAndLoginProcessor(messageDataConvertor, connectAndLoginManager));
		tradingStationConnector.addProcessor(new LogoutProcessor(messageDataConvertor, logoutManager, logoutProxy));
		tradingStationConnector.addProcessor(new MasterDataProcessor(messageDataConvertor, masterDataManager));
		tradingStationConnector.addProcessor(new LoginCompletedProcessor(messageDataConvertor, masterDataManager));
		tradingStationConnector.addProcessor(new RateProcessor(messageDataConvertor, rateCache));
		tradingStationConnector.addProcessor(new TradeProcessor(messageDataConvertor, tradeProxy, openPositionCache,
				liquidationCache));
		tradingStationConnector.addProcessor(new OrderProcessor(messageDataConvertor, orderProxy));
		// The collective notify and change password managers are created inline and are not kept
		// in fields of the console.
		tradingStationConnector.addProcessor(new CollectiveNotifyMessageProcessor(messageDataConvertor,
				new CollectiveNotifyMessageManagerImpl(tradingStationConnector, clientCompanyCache)));
		tradingStationConnector.addProcessor(new ChangePasswordProcessor(messageDataConvertor,
				new ChangePasswordManagerImpl(tradingStationConnector)));

		// Prints a line with the record count for each master data set received, and another when
		// login completes.
		masterDataManager.register(new MasterDataObserver() {
			public void masterDataReceived(String dataId, List<?> vos) {
				out.println("Received " + dataId + ": " + vos.size() + " records");
			}

			public void loginCompleted() {
				out.println("Login completed");
			}
		});
	}

	/**
	 * Hook for a subclass. It is called from initialize after rateProxy is set and before every
	 * other cache exists.
	 */
	protected RateCache createRateCache() {
		return new RateCache(rateProxy);
	}

	protected MasterDataManager createMasterDataManager() {
		return new MasterDataManagerImpl(tradingStationConnector, messageDataConvertor, systemParamCache, rateCache,
				currencyCache, contractCache, contractInterestCache, spreadCache, marginCache, clientCache,
				clientCompanyCache, liquidationCache, orderCache, moneyVoucherCache, openPositionCache,
				broadcastMessageCache);
	}

	protected AddTradeManager createAddTradeManager() {
		return new AddTradeManagerImpl(tradingStationConnector);
	}

	/**
	 * Hook for a subclass. login calls run() on the result directly, so the request runs on the
	 * caller's thread before login returns.
	 */
	protected MasterDataRequestor createMasterDataRequestor(String coCode, String userCode, String userType) {
		return new MasterDataRequestor(masterDataManager, coCode, userCode, userType);
	}

	/**
	 * Connects and logs in; on success requests the login's master data and makes the commands of
	 * the session. Returns the login's return code.
	 */
	public short login(final String host, final int port, String coCode, String userCode, String password,
			String userType) throws Exception {
		// A fixed profile built from the arguments: for host "fx" and port 9000 its name is
		// "fx:9000", and it is never a demo and never offers opening a real account.
		ConnectionProfile connectionProfile = new ConnectionProfile() {
			public String getName() {
				return host + ":" + port;
			}

			public String getHost() {
				return host;
			}

			public int getPort() {
				return port;
			}

			public boolean isDemo() {
				return false;
			}

			public boolean isOpenRealAccountAvailable() {
				return false;
			}
		};
		// Any code other than RtnCode.RTN_VALID counts as a refusal. The login message is printed
		// and the code is returned with commanders left as they were.
		short returnCode = connectAndLoginManager.connectAndLogin(connectionProfile, coCode, userCode, password, userType);
		if (returnCode != RtnCode.RTN_VALID) {
			out.println("Login refused (" + returnCode + "): " + connectAndLoginManager.getLoginMessage());
			return returnCode;
		}
		out.println("Logged in as " + userCode + " (client " + securityContext.getCltCode() + ")");
		// Cleared before adding, so commanders bound to a previous company or user do not survive
		// a new login.
		commanders.clear();
		addCommander(new MasterDataCommander(masterDataManager, coCode, userCode, userType));
		// Runs only after the master data commander has been registered.
		createMasterDataRequestor(coCode, userCode, userType).run();
		return returnCode;
	}

	protected void addCommander(TradingStationCommander commander) {
		commanders.put(commander.getName(), commander);
	}

	/** Runs one typed command line and prints its result; false when the console should end. */
	public boolean execute(String line) throws Exception {
		// Trims the line and splits it on runs of whitespace. A blank or empty line yields [""],
		// so words[0] is empty and the line is skipped without logging out. For example, " name a
		// b " becomes ["name", "a", "b"].
		String[] words = line.trim().split("\\s+");
		if (words[0].length() == 0) {
			return true;
		}
		// Both quit and logout log out with the session's current codes and return false, which
		// ends run's loop; run then disconnects.
		if ("quit".equals(words[0]) || "logout".equals(words[0])) {
			logoutManager.logout(securityContext.getCoCode(), securityContext.getUserCode(), securityContext.getUserType());
			return false;
		}
		TradingStationCommander commander = commanders.get(words[0]);
		// For an unknown word, lists the registered names in insertion order plus quit, and keeps
		// the console running.
		if (commander == null) {
			out.println("Commands: " + commanders.keySet() + ", quit");
			return true;
		}
		// The remaining words are the arguments, so "name a b" passes {"a", "b"} and a lone "name"
		// passes an empty array. Each call gets a fresh, empty OptionMap.
		ExecuteResult result = commander.execute(new OptionMap(), Arrays.copyOfRange(words, 1, words.length));
		out.println(result.getStatus() + ": " + result.getMessage());
		return true;
	}

	/** Logs in with the arguments (USAGE), then runs the command lines of in until it ends or "quit". */
	public void run(String[] args, InputStream in, PrintStream out) throws Exception {
		// Set first, so the usage text and the login messages go to the given stream.
		this.out = out;
		// With fewer than five arguments, only the usage is printed and no connection is
		// attempted.
		if (args.length < 5) {
			out.println(USAGE);
			return;
		}
		// A port that is not a number makes Integer.parseInt throw NumberFormatException out of
		// run. When there is no sixth argument, the user type falls back to the client type.
		if (login(args[0], Integer.parseInt(args[1]), args[2], args[3], args[4],
				args.length > 5 ? args[5] : Constant.USER_TYPE_CLIENT) != RtnCode.RTN_VALID) {
			return;
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		String line;
		// The loop stops at end of input or when execute returns false. The output is flushed
		// after each command so its result appears before the next line is read.
		while ((line = reader.readLine()) != null && execute(line)) {
			out.flush();
		}
		// Reached from both loop exits. A refused login has already returned before this point.
		tradingStationConnector.disconnect();
	}
}
