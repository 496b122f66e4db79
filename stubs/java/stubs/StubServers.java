/*
 * Starts the stand-in servers on loopback: the trading server (TCP) and the HTTP web services.
 * Usage: StubServers <trading port> <http port> [<data folder>]; a port of 0 takes a free one.
 */
package stubs;

import java.io.File;

public class StubServers {

	public final StubHttpServer httpServer;
	public final StubTradingServer tradingServer;

	public StubServers(int tradingPort, int httpPort, File dataDir) throws Exception {
		httpServer = new StubHttpServer(httpPort, dataDir);
		httpServer.start();
		tradingServer = new StubTradingServer(tradingPort, dataDir);
		tradingServer.start();
	}

	/** The port the settings rinex.ts.host/rinex.ts.port (DESIGN.md 5) point the engine at. */
	public int getTradingPort() {
		return tradingServer.getPort();
	}

	/** The setting of DESIGN.md 5 that points the app's HTTP services at this server. */
	public String getHttpBase() {
		return "http://127.0.0.1:" + httpServer.getPort();
	}

	public void stop() {
		tradingServer.stop();
		httpServer.stop();
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Usage: StubServers <trading port> <http port> [<data folder>]");
			System.exit(2);
		}
		StubServers servers = new StubServers(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
				new File(args.length > 2 ? args[2] : "stubs/data"));
		System.out.println("HTTP services on " + servers.getHttpBase());
		System.out.println("Trading server on 127.0.0.1:" + servers.getTradingPort());
	}
}
