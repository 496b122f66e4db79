/*
 * Exercises the engine that the binary-option-aware console builds: opening and closing trades,
 * adding, amending and cancelling orders, and revaluing positions on rate updates. setUp registers
 * observers that copy each trade and order callback into blocking queues and then logs in through
 * the shared static login. Each test sends a request and takes the next callback with next, which
 * waits up to ten seconds. Account figures arrive in a separate update after the trade update, so
 * waitForAccount polls the cached account until its initial margin reaches the expected value, and
 * only then are balances checked.
 */
package com.evdatia.rinex.fo.client.ts.common.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evdatia.rinex.fo.client.ts.common.binaryoption.BinaryOptionAwareAddTradeManagerImpl;
import com.evdatia.rinex.fo.client.ts.common.model.ClientCompanyVo;
import com.evdatia.rinex.fo.client.ts.common.model.OpenPositionVo;
import com.evdatia.rinex.fo.client.ts.common.model.OrderVo;
import com.evdatia.rinex.fo.client.ts.common.model.RateVo;
import com.evdatia.rinex.fo.client.ts.common.model.TradeVo;
import com.evdatia.rinex.fo.client.ts.common.observer.MasterDataObserver;
import com.evdatia.rinex.fo.client.ts.common.observer.OrderObserver;
import com.evdatia.rinex.fo.client.ts.common.observer.RateObserver;
import com.evdatia.rinex.fo.client.ts.common.observer.TradeObserver;
import com.evdatia.rinex.fo.client.ts.common.rms.engine.TradeProcessor;
import com.evdatia.rinex.fo.common.constant.RtnCode;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigDecimal;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.StubServers;

/**
 * Trades, orders, positions and account updates through the engine (as the BO-aware console
 * builds it) against the stub trading server, logged in as C001 (positions 101 EURUSD buy 1.0 at
 * 1.08200 and 102 USDJPY sell 0.5 at 151.500, balance 100000.00, day P/L 500.00).
 */
public class TradingFlowsTest {

	private StubServers stubs;
	private BinaryOptionAwareTradingStationConsole console;
	/**
	 * Each entry is {return code, trade or null, true if the success callback fired}; the queue is
	 * unbounded, so add never blocks the callback.
	 */
	private final BlockingQueue<Object[]> trades = new LinkedBlockingQueue<Object[]>();
	/**
	 * Each entry is {return code, order or null}.
	 */
	private final BlockingQueue<Object[]> orders = new LinkedBlockingQueue<Object[]>();

	@Before
	public void setUp() throws Exception {
		stubs = new StubServers(0, 0, new File("stubs/data"));
		console = new BinaryOptionAwareTradingStationConsole();
		// The observers are registered before login is called.
		console.tradeProxy.register(new TradeObserver() {
			public void tradeUpdatedSuccessfully(short returnCode, TradeVo tradeVo) {
				trades.add(new Object[] {returnCode, tradeVo, true});
			}

			public void tradeUpdatedFailed(short returnCode, TradeVo tradeVo) {
				trades.add(new Object[] {returnCode, tradeVo, false});
			}
		});
		console.orderProxy.register(new OrderObserver() {
			public void orderUpdated(short returnCode, OrderVo orderVo) {
				orders.add(new Object[] {returnCode, orderVo});
			}
		});
		// login is static and package-visible so TradingStationEngineTest can reuse it with its
		// own host and port.
		login(console, "127.0.0.1", stubs.getTradingPort());
	}

	/** Silences the console, logs it in as C001 and waits for the login to complete. */
	static void login(BinaryOptionAwareTradingStationConsole console, String host, int port) throws Exception {
		// write discards every byte, so the console prints nothing during these tests.
		console.out = new PrintStream(new OutputStream() {
			public void write(int b) {
			}
		});
		final CountDownLatch loginCompleted = new CountDownLatch(1);
		// Registered before console.login is called, so the completion callback cannot be missed.
		console.masterDataManager.register(new MasterDataObserver() {
			public void masterDataReceived(String dataId, List<?> vos) {
			}

			public void loginCompleted() {
				loginCompleted.countDown();
			}
		});
		// A valid return code does not mean the data has loaded; that is signalled by
		// loginCompleted, awaited for up to 10 seconds.
		assertEquals(RtnCode.RTN_VALID, console.login(host, port, "GFG", "C001", "pass001", "C"));
		assertTrue(loginCompleted.await(10, TimeUnit.SECONDS));
	}

	@After
	public void tearDown() {
		// The connection is closed before the stubs stop.
		console.tradingStationConnector.disconnect();
		stubs.stop();
	}

	/**
	 * Lot and rate are parsed from strings, and a null rate is sent as null. The flag just before
	 * closeRefs is true only when closeRefs is null, and the flag just after closeLots only when
	 * closeRefs is given.
	 */
	private void trade(String cont, String bs, String lot, String rate, Long[] closeRefs, BigDecimal[] closeLots) {
		console.addTradeManager.addTradeRequest("GFG", "C001", "C", "C001", cont, bs, new BigDecimal(lot),
				rate == null ? null : new BigDecimal(rate), BigDecimal.ZERO, closeRefs == null, closeRefs, closeLots,
				closeRefs != null, null, null, null, null, -1L, false);
	}

	private Object[] next(BlockingQueue<Object[]> queue) throws InterruptedException {
		// poll returns null after 10 seconds with no update, which fails the test with "no
		// update".
		Object[] update = queue.poll(10, TimeUnit.SECONDS);
		assertTrue("no update", update != null);
		return update;
	}

	private ClientCompanyVo account() {
		return console.clientCompanyCache.get("C001");
	}

	/** Waits until the account update that follows a trade update has arrived. */
	private void waitForAccount(BigDecimal initMar) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		// compareTo rather than equals, so 4500.0 also matches a value with another scale, such as
		// 4500.00.
		while (account().getInitMar().compareTo(initMar) != 0 && System.currentTimeMillis() < end) {
			Thread.sleep(20);
		}
		assertEquals(0, account().getInitMar().compareTo(initMar));
	}

	@Test
	public void tradeOpensAPositionAndChangesTheAccount() throws Exception {
		trade("GBPUSD", "B", "2.0", "1.27330", null, null);
		Object[] update = next(trades);
		assertEquals(Boolean.TRUE, update[2]);
		assertEquals(RtnCode.RTN_VALID, update[0]);
		TradeVo trade = (TradeVo) update[1];
		// The returned ref must equal TradeProcessor's static responsedTradeRef.
		assertEquals(TradeProcessor.responsedTradeRef, trade.getRef().longValue());
		assertEquals("GBPUSD", trade.getCont());
		// The new position carries the traded lot and rate. The initial margin then becomes 1000 x
		// 1.0 (EURUSD) + 1000 x 0.5 (USDJPY) + 1500 x 2.0 (GBPUSD) = 4500.
		List<OpenPositionVo> positions = console.openPositionCache.getOpenPositionVos("GBPUSD");
		assertEquals(1, positions.size());
		assertEquals(0, new BigDecimal("2.0").compareTo(positions.get(0).getLot()));
		assertEquals(0, new BigDecimal("1.27330").compareTo(positions.get(0).getPce()));
		// margins: 1000 per lot of EURUSD and USDJPY held, 1500 per lot of GBPUSD
		waitForAccount(new BigDecimal("4500.0"));

		// the binary option trade manager builds and sends its request too
		new BinaryOptionAwareAddTradeManagerImpl(console.tradingStationConnector).addTradeRequest("GFG", "C001", "C",
				"C001", "EURUSDBO", "B", new BigDecimal("10"), new BigDecimal("1.08520"), BigDecimal.ZERO, true, null, null,
				false, null, "CALL", "60s", new BigDecimal("0.80"), -1L, false);
		// The binary option trade reports back through the same trade observer and opens an
		// EURUSDBO position.
		update = next(trades);
		assertEquals(Boolean.TRUE, update[2]);
		assertEquals(TradeProcessor.responsedTradeRef, ((TradeVo) update[1]).getRef().longValue());
		assertEquals(1, console.openPositionCache.getOpenPositionVos("EURUSDBO").size());
	}

	@Test
	public void refusedTradesAddNoPosition() throws Exception {
		// A zero lot fires the failure callback with the minimum-lot code and no trade, and
		// responsedTradeRef stays -1.
		trade("EURUSD", "B", "0", null, null, null);
		Object[] update = next(trades);
		assertEquals(Boolean.FALSE, update[2]);
		assertEquals(RtnCode.RTN_INVALID_LOT_SIZE_ST_MIN, update[0]);
		assertNull(update[1]);
		assertEquals(-1L, TradeProcessor.responsedTradeRef);
		// An unknown contract code is refused with its own code.
		trade("NOSUCH", "B", "1", null, null, null);
		assertEquals(RtnCode.RTN_INVALID_CONT_CODE, next(trades)[0]);
		// Closing 5 lots of position 101, which holds 1.0, is refused with the open-position lot
		// code.
		trade("EURUSD", "S", "5", null, new Long[] {101L}, new BigDecimal[] {new BigDecimal("5")});
		assertEquals(RtnCode.RTN_INVALID_OPEN_POS_LOT_SIZE_ST_MIN, next(trades)[0]);
		// None of the three refused trades changed the two positions the stub starts with.
		assertEquals(2, console.openPositionCache.size());
		assertEquals(1, console.openPositionCache.getOpenPositionVos("EURUSD").size());
	}

	@Test
	public void closeBooksTheProfitLossInTheAccount() throws Exception {
		// A partial close of 0.4 of position 101 at 1.08300.
		trade("EURUSD", "S", "0.4", "1.08300", new Long[] {101L}, new BigDecimal[] {new BigDecimal("0.4")});
		Object[] update = next(trades);
		assertEquals(Boolean.TRUE, update[2]);
		// (1.08300 - 1.08200) x 0.4 x 100000
		assertEquals(new BigDecimal("40.00"), ((TradeVo) update[1]).getPl());
		// Position 101 keeps 0.6, and the liquidation cache now holds two entries.
		assertEquals(0, new BigDecimal("0.6").compareTo(console.openPositionCache.get(101L).getLot()));
		assertEquals(2, console.liquidationCache.getAll().length);
		// Margin drops to 1000 x 0.6 + 1000 x 0.5 = 1100, and the balance becomes 100000.00 +
		// 40.00.
		waitForAccount(new BigDecimal("1100.0"));
		assertEquals(new BigDecimal("100040.00"), account().getAcBal());

		// Closing the remaining 0.6 at 1.08100 gives (1.08100 - 1.08200) x 0.6 x 100000 = -60.00
		// and removes position 101.
		trade("EURUSD", "S", "0.6", "1.08100", new Long[] {101L}, new BigDecimal[] {new BigDecimal("0.6")});
		assertEquals(new BigDecimal("-60.00"), ((TradeVo) next(trades)[1]).getPl());
		assertNull(console.openPositionCache.get(101L));
		// Only USDJPY margin is left (1000 x 0.5 = 500), and the balance is 100040.00 - 60.00 =
		// 99980.00.
		waitForAccount(new BigDecimal("500.0"));
		assertEquals(new BigDecimal("99980.00"), account().getAcBal());

		// a yen P/L is booked in the USD account: (151.500 - 151.400) x 0.1 x 100000 JPY x 0.0067
		trade("USDJPY", "B", "0.1", "151.400", new Long[] {102L}, new BigDecimal[] {new BigDecimal("0.1")});
		assertEquals(new BigDecimal("6.70"), ((TradeVo) next(trades)[1]).getPl());
		// Margin 1000 x 0.4 = 400.00; balance 99980.00 + 6.70 = 99986.70; day P/L 500.00 + 40.00 -
		// 60.00 + 6.70 = 486.70.
		waitForAccount(new BigDecimal("400.00"));
		assertEquals(new BigDecimal("400.00"), account().getInitMar());
		assertEquals(new BigDecimal("99986.70"), account().getAcBal());
		assertEquals(new BigDecimal("486.70"), account().getDayPl());
		// the account update's floating P/L (in its free fund) is the position's, converted
		BigDecimal fltPl = account().getAvailableFund().subtract(account().getAcBal()).add(account().getInitMar());
		// The free fund is balance + floating P/L - initial margin, so subtracting the balance and
		// adding the margin back recovers the floating P/L. It must be within 5 of the position's
		// converted amount.
		assertTrue(fltPl + " vs " + console.openPositionCache.get(102L).getCvtAmt(),
				fltPl.subtract(console.openPositionCache.get(102L).getCvtAmt()).abs().compareTo(new BigDecimal("5")) < 0);
	}

	@Test
	public void orderIsAddedAmendedAndCancelled() throws Exception {
		// A sell order against position 101, with close limit 1.10000 and close stop 1.07000.
		console.addAmendCancelOrderManager.addOrderRequest("GFG", "C001", "C", "C001", "EURUSD", "S", new BigDecimal("1.0"),
				"C", new BigDecimal("1.10000"), new BigDecimal("1.07000"), 101L, "C");
		Object[] update = next(orders);
		OrderVo order = (OrderVo) update[1];
		assertEquals(RtnCode.RTN_VALID, update[0]);
		// Position 101 already had one order after login, so it now has two.
		assertEquals(2, console.orderCache.getOrderVos(101L).size());
		assertEquals(new BigDecimal("1.10000"), console.orderCache.get(order.getRef()).getCloseLimitRate());

		// The amend replaces both the limit and the stop rate.
		console.addAmendCancelOrderManager.amendOrderRequest("GFG", "C001", "C", "C001", order.getRef(),
				new BigDecimal("1.11000"), new BigDecimal("1.06000"));
		next(orders);
		assertEquals(new BigDecimal("1.11000"), console.orderCache.get(order.getRef()).getCloseLimitRate());
		assertEquals(new BigDecimal("1.06000"), console.orderCache.get(order.getRef()).getCloseStopRate());

		// The cancelled order comes back with status "C", leaves the cache, and position 101 is
		// back to one order.
		console.addAmendCancelOrderManager.cancelOrderRequest("GFG", "C001", "C", "C001", order.getRef());
		assertEquals("C", ((OrderVo) next(orders)[1]).getStatus());
		assertNull(console.orderCache.get(order.getRef()));
		assertEquals(1, console.orderCache.getOrderVos(101L).size());

		// Cancelling the same order again is refused as not existing, and no order is returned.
		console.addAmendCancelOrderManager.cancelOrderRequest("GFG", "C001", "C", "C001", order.getRef());
		update = next(orders);
		assertEquals(RtnCode.RTN_INVALID_ORDER_NOT_EXIST, update[0]);
		assertNull(update[1]);
	}

	@Test
	public void rateUpdateRevaluesPositionsAndEquity() throws Exception {
		final BlockingQueue<String> checks = new LinkedBlockingQueue<String>();
		// registered after the open position cache, so it runs once the revaluation is done
		console.rateProxy.register(new RateObserver() {
			public void rateUpdated(RateVo rateVo) {
				if (!"EURUSD".equals(rateVo.getRateCode())) {
					return;
				}
				OpenPositionVo position = console.openPositionCache.get(101L);
				// Expected P/L of position 101 (buy 1.0 at 1.08200) is (display bid - 1.08200) x
				// 100000, rounded half up to cents; a display bid of 1.08300 gives 100.00.
				BigDecimal expected = rateVo.getDisplayBid().subtract(new BigDecimal("1.08200"))
						.multiply(new BigDecimal("100000")).setScale(2, BigDecimal.ROUND_HALF_UP);
				BigDecimal sum = BigDecimal.ZERO;
				for (OpenPositionVo vo : console.openPositionCache.getAll()) {
					sum = sum.add(vo.getCvtAmt());
				}
				ClientCompanyVo account = account();
				// Four compareTo results joined into one string: position P/L and converted amount
				// against the expected value, account floating P/L against the sum of converted
				// amounts, and equity against balance plus that sum. Building a string lets the
				// assertions run on the test thread.
				checks.add(expected.compareTo(position.getFltPl()) + " " + expected.compareTo(position.getCvtAmt()) + " "
						+ sum.compareTo(account.getFltPl()) + " " + account.getAcBal().add(sum).compareTo(account.getEquity()));
			}
		});
		// Two EURUSD updates in a row must both pass all four checks.
		assertEquals("0 0 0 0", checks.poll(10, TimeUnit.SECONDS));
		assertEquals("0 0 0 0", checks.poll(10, TimeUnit.SECONDS));
		// the USDJPY sell position's P/L is in yen, its converted amount in dollars
		OpenPositionVo yen = console.openPositionCache.get(102L);
		// Position 102's converted amount is its yen P/L x 0.0067, rounded half up to cents.
		assertEquals(yen.getFltPl().multiply(new BigDecimal("0.0067")).setScale(2, BigDecimal.ROUND_HALF_UP), yen.getCvtAmt());
	}
}
