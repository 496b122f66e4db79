/*
 * Stand-in for the trade signal (AE broadcast) SOAP web service. The AEs, the clients' linked AE
 * and subscription, and each AE's broadcast messages (with their params) come from
 * stubs/data/ae_broadcast.xml; registrations, subscriptions and messages broadcast through the
 * "broadcast" operation are kept while it runs. A request the state does not allow (an unknown
 * AE, a client registered already or not registered to that AE, subscribed already or not) is
 * answered "not success" with an error code.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TradeSignalServiceHandler implements HttpHandler {

	private final Map<String, String> aeNames = new LinkedHashMap<String, String>();
	private final Map<String, String> linkedAe = new HashMap<String, String>();
	private final Set<String> subscribedClients = new HashSet<String>();
	/** Per AE, its messages as XML, oldest first. */
	private final Map<String, List<String>> messages = new HashMap<String, List<String>>();

	public TradeSignalServiceHandler(File dataDir) throws IOException {
		Element root;
		try {
			root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(dataDir, "ae_broadcast.xml"))
					.getDocumentElement();
		} catch (Exception e) {
			throw new IOException(e);
		}
		for (Element element : children(root)) {
			if (element.getTagName().equals("ae")) {
				aeNames.put(element.getAttribute("code"), element.getAttribute("name"));
			} else if (element.getTagName().equals("client")) {
				linkedAe.put(element.getAttribute("code"), element.getAttribute("ae"));
				if (Boolean.parseBoolean(element.getAttribute("subscribed"))) {
					subscribedClients.add(element.getAttribute("code"));
				}
			} else if (element.getTagName().equals("message")) {
				Map<String, String> params = new LinkedHashMap<String, String>();
				for (Element param : children(element)) {
					params.put(param.getAttribute("key"), param.getAttribute("value"));
				}
				addMessage(element.getAttribute("ae"), element.getAttribute("createDate"), element.getAttribute("text"), params);
			}
		}
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		Element operation;
		try {
			Element envelope = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(StubExchanges.readBody(exchange))).getDocumentElement();
			operation = children(children(envelope).get(0)).get(0);
		} catch (Exception e) {
			StubExchanges.send(exchange, 400, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
			return;
		}
		String name = operation.getTagName().replaceFirst(".*:", "");
		Map<String, String> fields = new LinkedHashMap<String, String>();
		for (Element field : children(operation)) {
			fields.put(field.getTagName(), field.getTextContent());
		}
		String ae = fields.get("aeCode");
		String client = fields.get("cltCode");
		String error = null;
		StringBuilder content = new StringBuilder();

		if (name.equals("getAe")) {
			appendAe(content, ae);
		} else if (name.equals("getLinkedAe")) {
			appendAe(content, linkedAe.get(client));
		} else if (name.equals("register")) {
			error = !aeNames.containsKey(ae) ? "AE_NOT_EXIST" : linkedAe.containsKey(client) ? "ALREADY_REGISTERED" : null;
			if (error == null) {
				linkedAe.put(client, ae);
			}
		} else if (name.equals("unRegister")) {
			error = !ae.equals(linkedAe.get(client)) ? "NOT_REGISTERED" : null;
			if (error == null) {
				linkedAe.remove(client);
				subscribedClients.remove(client);
			}
		} else if (name.equals("subscribe")) {
			error = !ae.equals(linkedAe.get(client)) ? "NOT_REGISTERED" : subscribedClients.contains(client) ? "ALREADY_SUBSCRIBED" : null;
			if (error == null) {
				subscribedClients.add(client);
			}
		} else if (name.equals("unSubscribe")) {
			error = !ae.equals(linkedAe.get(client)) || !subscribedClients.contains(client) ? "NOT_SUBSCRIBED" : null;
			if (error == null) {
				subscribedClients.remove(client);
			}
		} else if (name.equals("getSubscribedClient")) {
			content.append("<cltLists>");
			for (String subscribed : subscribedClients) {
				if (ae.equals(linkedAe.get(subscribed))) {
					content.append("<cltList><cltCode>").append(StubExchanges.escapeXml(subscribed)).append("</cltCode></cltList>");
				}
			}
			content.append("</cltLists>");
		} else if (name.equals("getBroadcastMessageByClient")) {
			content.append("<messageLists>");
			if (linkedAe.containsKey(client) && messages.containsKey(linkedAe.get(client))) {
				for (String message : messages.get(linkedAe.get(client))) {
					content.append(message);
				}
			}
			content.append("</messageLists>");
		} else if (name.equals("broadcast")) {
			error = !aeNames.containsKey(ae) ? "AE_NOT_EXIST" : null;
			if (error == null) {
				String text = fields.remove("message");
				fields.keySet().removeAll(Arrays.asList("coCode", "aeCode"));
				addMessage(ae, new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()), text, fields);
			}
		} else {
			error = "UNKNOWN_OPERATION";
		}

		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><")
				.append(name).append("Response><success>").append(error == null).append("</success>");
		if (error != null) {
			xml.append("<errors><error><code>").append(error).append("</code></error></errors>");
		}
		xml.append(content).append("</").append(name).append("Response></soap:Body></soap:Envelope>");
		StubExchanges.send(exchange, 200, "text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}

	private void appendAe(StringBuilder content, String ae) {
		if (ae != null && aeNames.containsKey(ae)) {
			content.append("<aeModel><aeCode>").append(StubExchanges.escapeXml(ae)).append("</aeCode><aeName>")
					.append(StubExchanges.escapeXml(aeNames.get(ae))).append("</aeName></aeModel>");
		}
	}

	private void addMessage(String ae, String createDate, String text, Map<String, String> params) {
		StringBuilder message = new StringBuilder("<messageList><message>").append(StubExchanges.escapeXml(text))
				.append("</message><createDate>").append(createDate).append("</createDate><paramLists>");
		for (Map.Entry<String, String> param : params.entrySet()) {
			message.append("<paramList><key>").append(StubExchanges.escapeXml(param.getKey())).append("</key><value>")
					.append(StubExchanges.escapeXml(param.getValue())).append("</value></paramList>");
		}
		if (!messages.containsKey(ae)) {
			messages.put(ae, new ArrayList<String>());
		}
		messages.get(ae).add(message.append("</paramLists></messageList>").toString());
	}

	private static List<Element> children(Node node) {
		List<Element> elements = new ArrayList<Element>();
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			if (child instanceof Element) {
				elements.add((Element) child);
			}
		}
		return elements;
	}
}
