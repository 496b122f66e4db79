/*
 * Checks what login through the BO-aware console's engine loads and what follows it: every cache
 * filled from the stub, server time taken from heartbeats, rate watch updates with spread and
 * history, and logout. setUp moves the stub's server clock one hour ahead, sets the two rinex.ts
 * properties to the stub, and swaps in a rate cache that keeps history. It then logs in with a
 * host and port that are not the stub's, so a successful login shows the properties took over.
 * tearDown disconnects, stops the stubs and clears both properties so later tests do not see them.
 */
package com.evdatia.rinex.fo.client.ts.common.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionDefinitionCache;
import com.evdatia.rinex.fo.client.ts.common.model.BoDefVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.observer.LogoutObserver;
import com.evdatia.rinex.fo.client.ts.common.observer.RateObserver;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.HeartbeatProcessor;
import com.evdatia.rinex.fo.client.ts.common.storage.BinaryOptionAwareRateCache;
import com.evdatia.rinex.fo.client.ts.common.storage.RateCache;
import com.evdatia.rinex.fo.common.constant.RtnCode;

import java.io.File;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.StubServers;

/**
 * The engine as the BO-aware console builds it, against the stub trading server; the settings
 * rinex.ts.host and rinex.ts.port point the profile it is given at the stub.
 */
public class TradingStationEngineTest {

	/**
	 * One hour in milliseconds.
	 */
	private static final long HOUR = 3600000L;

	private StubServers stubs;
	private BinaryOptionAwareTradingStationConsole console;

	@Before
	public void setUp() throws Exception {
		stubs = new StubServers(0, 0, new File("stubs/data"));
		// The server clock runs HOUR ahead, and the heartbeat checks expect that difference to
		// within 5 seconds.
		stubs.tradingServer.serverTimeOffset = HOUR;
		System.setProperty("rinex.ts.host", "127.0.0.1");
		System.setProperty("rinex.ts.port", String.valueOf(stubs.getTradingPort()));
		// The history-keeping rate cache is needed by the rate watch test, which casts rateCache
		// to it.
		console = new BinaryOptionAwareTradingStationConsole() {
			@Override
			protected RateCache createRateCache() {
				return new BinaryOptionAwareRateCache(rateProxy);
			}
		};
		// The host and port given here are replaced by the two properties set above.
		TradingFlowsTest.login(console, "trading.example", 1);
	}

	@After
	public void tearDown() {
		console.tradingStationConnector.disconnect();
		stubs.stop();
		System.clearProperty("rinex.ts.host");
		System.clearProperty("rinex.ts.port");
	}

	@Test
	public void loginFillsEveryCacheAndHeartbeatGivesServerTime() throws Exception {
		assertEquals("C001", console.securityContext.getCltCode());
		assertEquals("USD", console.systemParamCache.get("Ct_base_ccy").getVal());
		assertEquals("Trading hours change on 25 December.", console.broadcastMessageCache.getAll().get(0).getContent());
		assertEquals(new BigDecimal("0.0067"), console.currencyCache.get("JPY").getExRate());
		assertEquals("EURUSD", console.contractCache.get("EURUSD").get(0).getCont());
		assertNotNull(console.contractInterestCache.get("USDJPY"));
		assertNotNull(console.spreadCache.getSpreadVo("EURUSD", "1"));
		assertNotNull(console.marginCache.getMarginVo("GBPUSD", "1"));
		assertEquals(5, console.rateCache.size());
		assertEquals("1", console.clientCache.get("C001").getTcat());
		assertEquals(new BigDecimal("100000.00"), console.clientCompanyCache.get("C001").getAcBal());
		// Login brings exactly one liquidation entry, which monitors GBPUSD.
		assertEquals(1, console.liquidationCache.getAll().length);
		assertEquals("GBPUSD", console.liquidationCache.getAll()[0].getRateMonitorSymbol());
		assertEquals(1, console.orderCache.getOrderVos(101L).size());
		assertEquals(1, console.moneyVoucherCache.size());
		assertEquals(1, console.openPositionCache.getOpenPositionVos("EURUSD").size());
		assertEquals(Long.valueOf(102), console.openPositionCache.getOpenPositionVos("USDJPY").get(0).getRef());
		// Both caches are private fields of the console, so they are read by reflection through
		// privateField.
		List<BoDefVo> boDefVos = ((BinaryOptionDefinitionCache) privateField("binaryOptionDefinitionCache"))
				.getBoDefVos("EURUSDBO");
		assertEquals(4, boDefVos.size());
		assertEquals(Boolean.FALSE, boDefVos.get(1).getSat());
		// Four trades, matching the four D1300 records received at login.
		assertEquals(4, ((com.evdatia.rinex.fo.client.ts.common.storage.TradeCache) privateField("tradeCache")).size());

		// The measured difference must be HOUR within 5 seconds of timing slack.
		long difference = HeartbeatProcessor.getServerAndClientDifference();
		assertTrue(String.valueOf(difference), Math.abs(difference - HOUR) < 5000);
		// Server time must be the client clock plus that same hour.
		assertTrue(Math.abs(HeartbeatProcessor.getServerTime().getTime() - System.currentTimeMillis() - HOUR) < 5000);
	}

	private Object privateField(String name) throws Exception {
		// getDeclaredField searches only fields declared in this class, not its superclasses;
		// field.get works on the anonymous subclass instance.
		Field field = BinaryOptionAwareTradingStationConsole.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(console);
	}

	@Test
	public void rateWatchUpdatesTheCacheTheObserversAndTheHistory() throws Exception {
		final List<RateVo> updates = new CopyOnWriteArrayList<RateVo>();
		console.rateProxy.register(new RateObserver() {
			public void rateUpdated(RateVo rateVo) {
				if ("EURUSD".equals(rateVo.getRateCode())) {
					updates.add(rateVo);
				}
			}
		});
		// Waits up to 10 seconds for at least three EURUSD updates.
		long end = System.currentTimeMillis() + 10000;
		while (updates.size() < 3 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue(updates.size() >= 3);
		RateVo last = updates.get(updates.size() - 1);
		RateVo cached = console.rateCache.get("EURUSD");
		// The cache may already hold a newer rate than the last one observed, so it must be either
		// that same object or a later one.
		assertTrue(cached == last || cached.getLastUdt().after(last.getLastUdt()));
		// the display rates carry the spread of the client's trade category
		assertEquals(last.getBid().subtract(new BigDecimal("0.00005")), last.getDisplayBid());
		// The spread is 0.00005 on each side: a bid of 1.08250 shows as 1.08245, and an ask of
		// 1.08260 shows as 1.08265.
		assertEquals(last.getAsk().add(new BigDecimal("0.00005")), last.getDisplayAsk());
		List<RateVo> history = ((BinaryOptionAwareRateCache) console.rateCache).getCachedHistoricRateVos("EURUSD");
		// The history holds at least one entry beyond the observed updates, and includes all of
		// them.
		assertTrue(history.size() >= updates.size() + 1);
		assertTrue(history.containsAll(updates));
		// An unknown code gives an empty history, not null.
		assertTrue(((BinaryOptionAwareRateCache) console.rateCache).getCachedHistoricRateVos("NONE").isEmpty());
	}

	@Test
	public void logoutTellsTheObserversAndCloses() throws Exception {
		final CountDownLatch loggedOut = new CountDownLatch(1);
		console.logoutProxy.register(new LogoutObserver() {
			public void loggedOut(short returnCode) {
				if (returnCode == RtnCode.RTN_VALID) {
					loggedOut.countDown();
				}
			}
		});
		assertTrue(console.tradingStationConnector.isConnected());
		// execute returns false for quit; the observer counts down only on a valid logout code.
		assertFalse(console.execute("quit"));
		assertTrue(loggedOut.await(10, TimeUnit.SECONDS));
		assertFalse(console.tradingStationConnector.isConnected());
	}
}
