/*
 * Stand-in for the demo account registration service and its validate-code image (the app finds
 * its address in the setting rinex.decryptor.d3). GET issues a new four-digit validate code for a
 * session cookie and answers its image (PNG). POST takes the registration form and answers the
 * XML result: a failing field for a wrong or missing validate code (each code is good for one
 * try) or an empty name or email; the global error for an email that already has an account or
 * when no account is left; else the next demo account of stubs/data/demo_accounts.txt.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

public class DemoAccRegistrationHandler implements HttpHandler {

	static final String GLOBAL_ERROR = "org.apache.struts.action.GLOBAL_ERROR";
	private static final String SESSION_COOKIE = "JSESSIONID";
	/** Digits 0-9 drawn on a 3 x 5 grid, row by row. */
	private static final String[] DIGITS = { "111101101101111", "010110010010111", "111001111100111", "111001111001111",
			"101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111" };
	private static final int SCALE = 6;

	private static volatile String lastIssuedCode;

	private final SecureRandom random = new SecureRandom();
	private final Map<String, String> codeBySession = new HashMap<String, String>();
	private final Deque<String[]> accounts = new ArrayDeque<String[]>();
	private final Set<String> registeredEmails = new HashSet<String>();

	public DemoAccRegistrationHandler(File dataDir) throws IOException {
		for (String line : Files.readAllLines(new File(dataDir, "demo_accounts.txt").toPath(), StandardCharsets.UTF_8)) {
			String[] userPassword = line.trim().split("\\s+");
			if (!line.startsWith("#") && userPassword.length == 2) {
				accounts.add(userPassword);
			}
		}
	}

	/** The code of the latest image, as a user reads it off the image; for tests. */
	public static String getLastIssuedCode() {
		return lastIssuedCode;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		if ("GET".equals(exchange.getRequestMethod())) {
			sendValidateCodeImage(exchange);
		} else {
			register(exchange);
		}
	}

	private void sendValidateCodeImage(HttpExchange exchange) throws IOException {
		String session = Long.toHexString(random.nextLong());
		String code = String.format("%04d", random.nextInt(10000));
		codeBySession.put(session, code);
		lastIssuedCode = code;

		BufferedImage image = new BufferedImage((code.length() * 4 + 1) * SCALE, 7 * SCALE, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.WHITE);
		graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
		graphics.setColor(Color.BLACK);
		for (int i = 0; i < code.length(); i++) {
			String cells = DIGITS[code.charAt(i) - '0'];
			for (int cell = 0; cell < cells.length(); cell++) {
				if (cells.charAt(cell) == '1') {
					graphics.fillRect((i * 4 + 1 + cell % 3) * SCALE, (1 + cell / 3) * SCALE, SCALE, SCALE);
				}
			}
		}
		graphics.dispose();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);

		exchange.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + session + "; Path=/");
		StubExchanges.send(exchange, 200, "image/png", png.toByteArray());
	}

	private void register(HttpExchange exchange) throws IOException {
		Map<String, String> form = StubExchanges.readForm(exchange);
		String session = StubExchanges.readCookie(exchange, SESSION_COOKIE);
		String issuedCode = session == null ? null : codeBySession.remove(session);
		String email = form.get("email");

		List<String> failingFields = new ArrayList<String>();
		if (issuedCode == null || !issuedCode.equals(form.get("validateCode"))) {
			failingFields.add("validateCode");
		}
		for (String field : new String[] { "name", "email" }) {
			if (form.get(field) == null || form.get(field).trim().isEmpty()) {
				failingFields.add(field);
			}
		}
		if (failingFields.isEmpty() && (registeredEmails.contains(email) || accounts.isEmpty())) {
			failingFields.add(GLOBAL_ERROR);
		}

		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><accRegResult>");
		if (failingFields.isEmpty()) {
			String[] account = accounts.poll();
			registeredEmails.add(email);
			xml.append("<isSuccess>true</isSuccess><userCode>").append(StubExchanges.escapeXml(account[0]))
					.append("</userCode><password>").append(StubExchanges.escapeXml(account[1])).append("</password>");
		} else {
			xml.append("<isSuccess>false</isSuccess><errorList>");
			for (String field : failingFields) {
				xml.append("<error><fieldName>").append(field).append("</fieldName></error>");
			}
			xml.append("</errorList>");
		}
		xml.append("</accRegResult>");
		StubExchanges.send(exchange, 200, "text/xml; charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
	}
}
