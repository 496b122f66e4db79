/*
 * Runs the console's run method end to end against stub servers, typing commands through a pipe
 * and reading all printed text from one in-memory buffer. The first test runs the console on its
 * own thread, so its checks poll the buffer with waitFor until a text appears often enough or ten
 * seconds pass. Login output, masterdata commands, the bad-argument line and quit are checked in
 * that order, because each step's expected counts include lines printed by earlier steps. The
 * other two tests run the console on the calling thread with empty input, for a refused login and
 * a too-short argument list.
 */
package com.evdatia.rinex.fo.client.ts.common.console;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.StubServers;

public class BinaryOptionAwareTradingStationConsoleTest {

	/**
	 * Ids that "masterdata all" must bring back. The loop below expects each one at least twice
	 * (login plus this command), and D1100 three times because it was also requested on its own.
	 */
	private static final String[] ALL_IDS = {"D1001", "D1003", "D1004", "D1005", "D1006", "D1007", "D1100", "D1101",
			"D1400", "D1500", "D1600", "D1700", "D1800"};

	private StubServers stubs;
	/**
	 * Collects everything the console prints, whichever thread prints it.
	 */
	private final ByteArrayOutputStream output = new ByteArrayOutputStream();

	@Before
	public void setUp() throws Exception {
		// The trading port is read back from the stubs in args rather than fixed here.
		stubs = new StubServers(0, 0, new File("stubs/data"));
	}

	@After
	public void tearDown() {
		stubs.stop();
	}

	private String[] args(String password) {
		// Host, the stub's trading port, two fixed codes and the given password, in the order the
		// console reads its arguments.
		return new String[] {"127.0.0.1", String.valueOf(stubs.getTradingPort()), "GFG", "C001", password};
	}

	private synchronized String output() {
		return output.toString();
	}

	/**
	 * Polls every 50 ms for up to 10 seconds until text occurs at least times times, then fails
	 * and shows the whole output if it still does not. Counting occurrences instead of using
	 * contains lets a step wait for a second or third copy of a line that was already printed.
	 */
	private void waitFor(String text, int times) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (count(output(), text) < times && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertTrue("expected " + times + " x \"" + text + "\" in:\n" + output(), count(output(), text) >= times);
	}

	private static int count(String s, String text) {
		int n = 0;
		// Each search restarts one character past the last match, so overlapping matches count
		// too: "aa" in "aaa" gives 2.
		for (int i = s.indexOf(text); i >= 0; i = s.indexOf(text, i + 1)) {
			n++;
		}
		return n;
	}

	@Test
	public void masterDataCommandsAgainstTheStub() throws Exception {
		final BinaryOptionAwareTradingStationConsole console = new BinaryOptionAwareTradingStationConsole();
		final PipedOutputStream typed = new PipedOutputStream();
		final PipedInputStream in = new PipedInputStream(typed);
		// Autoflush pushes each printed line into output at once, so the polling thread can see
		// it.
		final PrintStream out = new PrintStream(output, true);
		// run keeps reading in until quit, so it needs its own thread while this one types
		// commands.
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try {
					console.run(args("pass001"), in, out);
				} catch (Exception e) {
					e.printStackTrace(out);
				}
			}
		});
		thread.start();
		waitFor("Login completed", 1);
		// the BO-aware requestor asked for the binary option definitions and trades too
		assertTrue(output().contains("Received D1009: 4 records"));
		assertTrue(output().contains("Received D1300: 4 records"));
		// With the rate cache emptied, the size check below counts only the 5 rates that
		// "masterdata D1100" loads.
		console.rateCache.clear();

		typed.write("masterdata D1100\n".getBytes());
		waitFor("SUCCESS: Requesting data with id: D1100", 1);
		// Count 2 is one copy from login and one from this command.
		waitFor("Received D1100: 5 records", 2);
		assertEquals(5, console.rateCache.size());
		assertTrue(console.rateCache.get("EURUSD").getBid() != null);

		// Two arguments that are not a valid request produce the usage failure line instead.
		typed.write("masterdata a b\n".getBytes());
		waitFor("FAIL: masterdata data_id <start_date: yyyyyMMdd> <end_date: yyyyMMdd>", 1);

		typed.write("masterdata all\n".getBytes());
		waitFor("SUCCESS: Requesting data with ids: [D1001", 1);
		for (String id : ALL_IDS) {
			waitFor("Received " + id + ":", id.equals("D1100") ? 3 : 2);
		}
		assertEquals(2, console.openPositionCache.size());

		// quit ends run; join waits up to 10 seconds, and the thread must have ended by then.
		typed.write("quit\n".getBytes());
		thread.join(10000);
		assertTrue(!thread.isAlive());
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		// With empty input there is nothing to read after the refused login.
		new BinaryOptionAwareTradingStationConsole().run(args("wrong"), new ByteArrayInputStream(new byte[0]),
				new PrintStream(output, true));
		assertTrue(output(), output().contains("Login refused (220): Invalid password"));
		assertTrue(!output().contains("Logged in"));
	}

	@Test
	public void tooFewArgumentsPrintTheUsage() throws Exception {
		new BinaryOptionAwareTradingStationConsole().run(new String[] {"127.0.0.1"}, new ByteArrayInputStream(new byte[0]),
				new PrintStream(output, true));
		// trim drops the line ending, so the printed usage compares equal to the constant.
		assertEquals(TradingStationConsole.USAGE, output().trim());
	}
}
