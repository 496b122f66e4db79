/*
 * Stand-in for the chart data service (ChartConstants.URL, the DecryptorC.d1 address) that
 * ChartPanel asks for a rate's bars; it answers under /chart of the HTTP stub. Query: symbol, timeScale (M1, M5, M15, M30, H1, H4, D1),
 * bidAsk (B, A or M), to (ms) and count. Answer: one bar a line, "time,open,high,low,close", the
 * last bar holding "to" and closing at the stub's rate for the symbol; the bars before wander
 * around it, the same for the same times, so that every load of a period gives the same history.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ChartHistoryHandler implements HttpHandler {

	private final File ratesFile;

	/** The stub's rates: the trading server's data file of rates (D1100), read at each request. */
	public ChartHistoryHandler(File dataDir) {
		this.ratesFile = new File(dataDir, "trading/D1100.csv");
	}

	/** Bid and ask of the rate code in the stub's rates file (columns found by its header line), or null. */
	private BigDecimal[] readRate(String rateCode) throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(ratesFile), "UTF-8"));
		try {
			List<String> header = Arrays.asList(reader.readLine().split(","));
			for (String line = reader.readLine(); line != null; line = reader.readLine()) {
				String[] values = line.split(",");
				if (values[header.indexOf("rateCode")].equals(rateCode)) {
					return new BigDecimal[] { new BigDecimal(values[header.indexOf("bid")]), new BigDecimal(values[header.indexOf("ask")]) };
				}
			}
			return null;
		} finally {
			reader.close();
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = StubExchanges.parseForm(exchange.getRequestURI().getRawQuery());
		BigDecimal[] rate = readRate(query.get("symbol"));
		String timeScale = query.get("timeScale");
		StringBuilder body = new StringBuilder();
		int status = 200;
		try {
			long period = Integer.parseInt(timeScale.substring(1))
					* (timeScale.charAt(0) == 'D' ? 86400000L : timeScale.charAt(0) == 'H' ? 3600000L : 60000L);
			double base = "A".equals(query.get("bidAsk")) ? rate[1].doubleValue()
					: "M".equals(query.get("bidAsk")) ? (rate[0].doubleValue() + rate[1].doubleValue()) / 2 : rate[0].doubleValue();
			int scale = Math.max(rate[0].scale(), rate[1].scale());
			long last = Long.parseLong(query.get("to")) / period * period;
			int count = Integer.parseInt(query.get("count"));
			// The last bar closes at the stub's rate.
			double shift = base - wander(base, last + period, period);
			for (long time = last - (count - 1) * period; time <= last; time += period) {
				double open = wander(base, time, period) + shift, close = wander(base, time + period, period) + shift;
				double spread = Math.abs(close - open) / 2 + base / 10000;
				body.append(time).append(',').append(round(open, scale)).append(',').append(round(Math.max(open, close) + spread, scale))
						.append(',').append(round(Math.min(open, close) - spread, scale)).append(',').append(round(close, scale)).append('\n');
			}
		} catch (RuntimeException e) {
			status = 400;
			body.setLength(0);
			body.append("unknown symbol or bad query\n");
		}
		StubExchanges.send(exchange, status, "text/plain; charset=UTF-8", body.toString().getBytes("UTF-8"));
	}

	private static double wander(double base, long time, long period) {
		double step = (double) time / period;
		return base * (1 + 0.002 * Math.sin(step / 7) + 0.001 * Math.sin(step / 2.3));
	}

	private static String round(double value, int scale) {
		return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
