/*
 * Serves JSON over HTTP on the loopback address, from a data object whose provinces hold nested
 * cities, districts, cinemas and tickets, and whose complaints are numbered by position when
 * loaded. Each request is handled under the instance lock and dispatched by path; the answer is
 * sent with status 200 even when it carries success false, and a POST answer is URL-encoded first.
 * Place lookups chain find, children and all through the tree, so a key that is not found yields
 * an empty list. Complaints are filtered by device code: the listing runs newest first and is
 * paged by start and end, and opening a replied complaint marks it read, which lowers the unread
 * count.
 */
package com.brilavo.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server, which can't be had here. It listens on this machine's loopback
 * and answers the requests of com.brilavo.util.http and com.brilavo.util.net from a data file:
 * provinces, cities, districts and cinemas, each with a key, a label and its children; tickets
 * per cinema; and complaints on file with their device code. New complaints are kept in memory.
 */
public class StubServer implements HttpHandler {

	private static final Pattern IMAGE_PART = Pattern.compile("name=\"f[1-5]\"");

	private final HttpServer server;
	private final JSONArray provinces;
	private final JSONArray complaints;

	public StubServer(int port, String data) throws IOException, JSONException {
		JSONObject json = new JSONObject(data);
		provinces = json.getJSONArray("provinces");
		complaints = json.getJSONArray("complaints");
		for (int i = 0; i < complaints.length(); i++) {
			complaints.getJSONObject(i).put("id", String.valueOf(i + 1));
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * Starts a server on port (0 for a free one) with the data of the file.
	 */
	public static StubServer start(int port, File data) throws IOException, JSONException {
		return new StubServer(port, new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * The complaints on file, oldest first.
	 */
	public synchronized JSONArray complaints() {
		return complaints;
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			answer = answer(exchange).toString();
		} catch (JSONException e) {
			answer = failure("数据错误", e.getMessage()).toString();
		}
		if (exchange.getRequestMethod().equals("POST")) {
			answer = URLEncoder.encode(answer, "UTF-8");
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject answer(HttpExchange exchange) throws IOException, JSONException {
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String device = query.get("device");
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/unread")) {
			int count = 0;
			for (int i = 0; i < complaints.length(); i++) {
				JSONObject complaint = complaints.getJSONObject(i);
				if (isOwn(complaint, device) && isReplied(complaint) && !complaint.optBoolean("read")) {
					count++;
				}
			}
			return success().put("count", count);
		} else if (path.equals("/provinces")) {
			return list(provinces);
		} else if (path.equals("/cities")) {
			return list(children(find(provinces, query.get("province")), "cities"));
		} else if (path.equals("/districts")) {
			return list(children(find(all(provinces, "cities"), query.get("city")), "districts"));
		} else if (path.equals("/cinemas")) {
			JSONObject city = find(children(find(provinces, query.get("province")), "cities"), query.get("city"));
			return list(children(find(children(city, "districts"), query.get("district")), "cinemas"));
		} else if (path.equals("/ticket")) {
			String number = URLDecoder.decode(query.get("number"), "UTF-8");
			JSONArray tickets = children(find(all(all(all(provinces, "cities"), "districts"), "cinemas"),
					query.get("cinema")), "tickets");
			for (int i = 0; i < tickets.length(); i++) {
				if (tickets.getJSONObject(i).getString("ticketCode").equals(number)) {
					return success().put("ticket", tickets.getJSONObject(i));
				}
			}
			return failure("票号不存在", "no ticket " + number + " at cinema " + query.get("cinema"));
		} else if (path.equals("/complain/add")) {
			JSONObject complaint = new JSONObject();
			complaint.put("id", String.valueOf(complaints.length() + 1));
			complaint.put("device", device);
			complaint.put("cinema", URLDecoder.decode(query.get("cinema"), "UTF-8"));
			complaint.put("content", URLDecoder.decode(query.get("content"), "UTF-8"));
			complaint.put("contact", URLDecoder.decode(query.get("contact"), "UTF-8"));
			complaint.put("reply", "");
			complaint.put("images", imageParts(exchange.getRequestBody()));
			complaints.put(complaint);
			return success().put("id", complaint.getString("id"));
		} else if (path.equals("/complains")) {
			JSONArray rows = new JSONArray();
			int total = 0;
			int start = Integer.parseInt(query.get("start"));
			int end = Integer.parseInt(query.get("end"));
			for (int i = complaints.length() - 1; i >= 0; i--) {
				JSONObject complaint = complaints.getJSONObject(i);
				if (isOwn(complaint, device)) {
					if (total >= start && total < end) {
						rows.put(new JSONObject().put("name", complaint.getString("cinema"))
								.put("region", region(complaint.getString("cinema")))
								.put("code", complaint.getString("id"))
								.put("note", isReplied(complaint) ? "1" : "0"));
					}
					total++;
				}
			}
			return success().put("total", total).put("items", rows);
		} else if (path.equals("/complain")) {
			for (int i = 0; i < complaints.length(); i++) {
				JSONObject complaint = complaints.getJSONObject(i);
				if (isOwn(complaint, device) && complaint.getString("id").equals(query.get("id"))) {
					complaint.put("read", isReplied(complaint));
					return success().put("content", complaint.getString("content"))
							.put("reply", complaint.getString("reply"));
				}
			}
			return failure("投诉不存在", "no complaint " + query.get("id"));
		}
		return failure("未知请求", path);
	}

	private static JSONObject success() throws JSONException {
		return new JSONObject().put("success", true);
	}

	private static JSONObject failure(String message, String detail) {
		try {
			return new JSONObject().put("success", false).put("message", message).put("detail", detail);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static JSONObject list(JSONArray places) throws JSONException {
		JSONArray items = new JSONArray();
		for (int i = 0; i < places.length(); i++) {
			JSONObject place = places.getJSONObject(i);
			items.put(new JSONObject().put("key", place.getString("key")).put("label", place.getString("label")));
		}
		return success().put("items", items);
	}

	/**
	 * The place with the key, or null.
	 */
	private static JSONObject find(JSONArray places, String key) throws JSONException {
		for (int i = 0; i < places.length(); i++) {
			if (places.getJSONObject(i).getString("key").equals(key)) {
				return places.getJSONObject(i);
			}
		}
		return null;
	}

	/**
	 * The children of a place; none for a place that doesn't exist.
	 */
	private static JSONArray children(JSONObject place, String name) {
		return place == null ? new JSONArray() : place.optJSONArray(name);
	}

	/**
	 * The children of every place in the array.
	 */
	private static JSONArray all(JSONArray places, String name) throws JSONException {
		JSONArray children = new JSONArray();
		for (int i = 0; i < places.length(); i++) {
			JSONArray some = children(places.getJSONObject(i), name);
			for (int j = 0; j < some.length(); j++) {
				children.put(some.get(j));
			}
		}
		return children;
	}

	/**
	 * "province city district" of the cinema with that label, or "" for an unknown one.
	 */
	private String region(String cinema) throws JSONException {
		for (int p = 0; p < provinces.length(); p++) {
			JSONObject province = provinces.getJSONObject(p);
			JSONArray cities = children(province, "cities");
			for (int c = 0; c < cities.length(); c++) {
				JSONObject city = cities.getJSONObject(c);
				JSONArray districts = children(city, "districts");
				for (int d = 0; d < districts.length(); d++) {
					JSONObject district = districts.getJSONObject(d);
					JSONArray cinemas = children(district, "cinemas");
					for (int i = 0; i < cinemas.length(); i++) {
						if (cinemas.getJSONObject(i).getString("label").equals(cinema)) {
							return province.getString("label") + " " + city.getString("label") + " "
									+ district.getString("label");
						}
					}
				}
			}
		}
		return "";
	}

	private static boolean isOwn(JSONObject complaint, String device) {
		return complaint.optString("device").equals(device);
	}

	private static boolean isReplied(JSONObject complaint) {
		return complaint.optString("reply").length() > 0;
	}

	/**
	 * How many parts named f1 to f5 a multipart body holds.
	 */
	private static int imageParts(InputStream body) throws IOException {
		Matcher matcher = IMAGE_PART.matcher(new String(body.readAllBytes(), StandardCharsets.ISO_8859_1));
		int count = 0;
		while (matcher.find()) {
			count++;
		}
		return count;
	}

	/**
	 * The query's parameters, each decoded once.
	 */
	private static Map<String, String> query(String rawQuery) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
				}
			}
		}
		return query;
	}
}
