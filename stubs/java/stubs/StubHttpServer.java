/*
 * Stand-in for the web services the app calls over HTTP (demo account registration and its
 * validate-code image, the trade signal web service, the trading central web service, chart
 * history). One loopback server; each service is a handler registered under its path.
 */
package stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executors;

public class StubHttpServer {

	private final HttpServer server;

	public StubHttpServer(int port, File dataDir) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.setExecutor(Executors.newCachedThreadPool());
		// Services: one createContext line each.
		server.createContext("/", new ChartHistoryHandler(dataDir));
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
