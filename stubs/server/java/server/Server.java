/*
 * Stand-in for the app's backend: a small local HTTP server that R.string.host points at
 * (http://localhost:18080). It keeps every user's data in memory and answers in the app's
 * convention: a JSON object whose "result" is "0" on success or another string with "msg",
 * and whose payload stands under "info". Tests start it in-process with Server.start();
 * the README starts it from the command line. Each area adds its endpoints in its own *Api class.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Server {
	public static final int PORT = 18080;

	/** One endpoint: the query (or form) parameters in, the JSON answer out. */
	public interface Endpoint {
		JSONObject handle(Map<String, String> params) throws Exception;
	}

	/** One user of the app, found by its access token. */
	public static class User {
		public String token;
		public String name;
		public String uniqueId;
		/** Free storage of each area's data for this user, by key. */
		public final JSONObject data = new JSONObject();
	}

	/** An endpoint that answers with raw bytes (a picture); null answers 404. */
	public interface FileEndpoint {
		byte[] handle(Map<String, String> params) throws Exception;
	}

	static final Map<String, FileEndpoint> FILES = new ConcurrentHashMap<>();
	static final Map<String, Endpoint> ENDPOINTS = new ConcurrentHashMap<>();
	static final Map<String, User> USERS = new ConcurrentHashMap<>();
	private static HttpServer http;

	public static synchronized void start() throws IOException {
		if (http != null) {
			return;
		}
		StartupApi.register();
		ForecastApi.register();
		CalendarApi.register();
		KnowledgeApi.register();
		MenuApi.register();
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		} catch (BindException e) {
			// Already served by this JVM under another class loader.
			return;
		}
		http.createContext("/", Server::serve);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("Local server on http://localhost:" + PORT);
	}

	public static void register(String path, Endpoint endpoint) {
		ENDPOINTS.put(path, endpoint);
	}

	public static void registerFile(String path, FileEndpoint endpoint) {
		FILES.put(path, endpoint);
	}

	public static User user(Map<String, String> params) {
		String token = params.get("accesstoken");
		return token == null ? null : USERS.get(token);
	}

	public static JSONObject ok(Object info) throws Exception {
		JSONObject answer = new JSONObject().put("result", "0").put("msg", "ok");
		if (info != null) {
			answer.put("info", info);
		}
		return answer;
	}

	public static JSONObject fail(String msg) throws Exception {
		return new JSONObject().put("result", "-1").put("msg", msg);
	}

	private static void serve(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		parse(exchange.getRequestURI().getRawQuery(), params);
		if ("POST".equals(exchange.getRequestMethod())) {
			parse(readAll(exchange.getRequestBody()), params);
		}
		FileEndpoint file = FILES.get(exchange.getRequestURI().getPath());
		if (file != null) {
			byte[] data;
			try {
				data = file.handle(params);
			} catch (Exception e) {
				data = null;
			}
			exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
			try (OutputStream out = exchange.getResponseBody()) {
				if (data != null) {
					out.write(data);
				}
			}
			return;
		}
		Endpoint endpoint = ENDPOINTS.get(exchange.getRequestURI().getPath());
		int status = 200;
		String body;
		try {
			if (endpoint == null) {
				status = 404;
				body = fail("no such endpoint").toString();
			} else {
				JSONObject answer = endpoint.handle(params);
				body = answer == null ? fail("not signed in").toString() : answer.toString();
			}
		} catch (Exception e) {
			status = 500;
			body = "{\"result\":\"-1\",\"msg\":\"" + e + "\"}";
		}
		System.out.println("[server] " + exchange.getRequestURI() + " -> " + body);
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		in.transferTo(buffer);
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static void parse(String query, Map<String, String> params) {
		if (query == null || query.isEmpty()) {
			return;
		}
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}
}
