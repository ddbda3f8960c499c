// Stand-in for the game's payments server (URL_SERVER), on 127.0.0.1: answers the MOL payout query with
// status 1 (incomplete) unless a test's own call paid a payout for that customer, which is then answered once
// with status 0, signed with the server's shared secret, and closed.
package net.welritia;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class PaymentsServer {

	private final String secret;
	private final HttpServer server;
	private final Map<String, Integer> payouts = new HashMap<>();
	private int references;

	public PaymentsServer(String secret) throws IOException {
		this.secret = secret;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/mol/MOLPayoutQueryAndClose", this::payoutQueryAndClose);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public synchronized void pay(String customerId, int vamount) {
		payouts.put(customerId, vamount);
	}

	public synchronized boolean isOpen(String customerId) {
		return payouts.containsKey(customerId);
	}

	private synchronized void payoutQueryAndClose(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		Integer vamount = payouts.remove(query.get("customerId"));
		String body;
		if (vamount == null) {
			body = "{\"status\":1,\"vamount\":0,\"referenceId\":\"\",\"signature\":\"\"}";
		} else {
			String referenceId = "MOL-" + (++references);
			body = String.format("{\"status\":0,\"vamount\":%d,\"referenceId\":\"%s\",\"signature\":\"%s\"}",
					vamount, referenceId, sign(referenceId));
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private String sign(String data) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return HexFormat.of().formatHex(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
