/*
 * Stand-in for the trading central (signal provider) JSON web service; the action is the last
 * part of the path, its fields are posted as a form. From stubs/data/trading_central.json: the
 * providers a client may choose from (its own list, else the default one), the signals of each
 * category (dated a number of days before today, answered when inside the posted date range), and
 * each client's on/off status, which updates change while it runs. A client without a status, or
 * an update of a client whose status is locked, is answered "fail".
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class TradingCentralHandler implements HttpHandler {

	private final ObjectMapper mapper = new ObjectMapper();
	private final JsonNode data;
	private final ObjectNode clientStatus;

	public TradingCentralHandler(File dataDir) throws IOException {
		data = mapper.readTree(new File(dataDir, "trading_central.json"));
		clientStatus = (ObjectNode) data.get("clients");
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String action = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = StubExchanges.readForm(exchange);
		String client = form.get("client");
		ObjectNode result = mapper.createObjectNode();
		result.put("status", "success");

		if (action.equals("GetTradingSignalProvider")) {
			JsonNode providers = data.get("providers").get(client);
			result.put("signalProviderList", providers != null ? providers : data.get("providers").get("default"));
		} else if (action.equals("GetTradingCentralHistory")) {
			ArrayNode signals = result.putArray("listVo");
			for (JsonNode signal : data.get("signals")) {
				Calendar date = Calendar.getInstance();
				date.add(Calendar.DATE, -signal.get("daysAgo").getIntValue());
				String day = new SimpleDateFormat("yyyyMMdd").format(date.getTime());
				if (signal.get("category").asText().equals(form.get("category"))
						&& day.compareTo(form.get("startDate")) >= 0 && day.compareTo(form.get("endDate")) <= 0) {
					ObjectNode signalVo = signals.addObject();
					signalVo.put("crtDate", new SimpleDateFormat("yyyy-MM-dd ").format(date.getTime()) + signal.get("time").getTextValue());
					for (Iterator<String> names = signal.getFieldNames(); names.hasNext();) {
						String name = names.next();
						if (!name.equals("daysAgo") && !name.equals("time") && !name.equals("category")) {
							signalVo.put(name, signal.get(name));
						}
					}
				}
			}
		} else if (action.equals("GetTradingCentralSignalStatus") && clientStatus.has(client)) {
			result.putObject("tradingCentralClientVo").put("enablePut", clientStatus.get(client).getBooleanValue());
		} else if (action.equals("UpdateTradingCentralSignalStatus") && clientStatus.has(client) && !isLocked(client)) {
			clientStatus.put(client, "1".equals(form.get("enablePut")));
		} else {
			result.put("status", "fail");
		}
		StubExchanges.send(exchange, 200, "application/json; charset=UTF-8", mapper.writeValueAsBytes(result));
	}

	private boolean isLocked(String client) {
		for (JsonNode locked : data.get("locked")) {
			if (locked.getTextValue().equals(client)) {
				return true;
			}
		}
		return false;
	}
}
