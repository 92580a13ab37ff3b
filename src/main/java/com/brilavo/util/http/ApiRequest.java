/*
 * Base of every server call: a subclass supplies path() and parseData(), and buildUrl() adds the
 * server address and the device parameter. The caller sends the request as a GET, or as a POST
 * carrying buildParams() for any other httpMethod. The body of the answer goes to parseResult(),
 * which calls the subclass's parseData() only on success. On a failure it records the server's
 * text in the static responseMessage and responseDetail, which all requests share.
 */
package com.brilavo.util.http;

import com.brilavo.util.DebugConfig;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * One call to the server. The server answers JSON: {"success": true, ...} with the request's own
 * fields, or {"success": false, "message": ..., "detail": ...}.
 */
public abstract class ApiRequest {

	/**
	 * The server's address, a system property; this machine's port 8080 when it is not set.
	 */
	public static final String SERVER_PROPERTY = "brilavo.server";

	/**
	 * What the server said of the last failure.
	 */
	public static String responseMessage = "";
	public static String responseDetail = "";

	/**
	 * "GET", or anything else for a POST with buildParams().
	 */
	public String httpMethod = "GET";
	/**
	 * Text for the loading dialog while this request runs; the tests expect this default on the
	 * region requests.
	 */
	public String loadingText = "加载中";

	/**
	 * The path and query of this request; values that are not encoded yet go through encode.
	 */
	protected abstract String path();

	/**
	 * Fills this request's fields from a successful answer.
	 */
	protected abstract void parseData(JSONObject answer) throws JSONException;

	/**
	 * Form encoding with the platform's default charset: a space becomes + and reserved characters
	 * such as & and / become %-escapes, so a value cannot split the query.
	 */
	protected static String encode(String value) {
		return URLEncoder.encode(value);
	}

	/**
	 * The server's address, the path, and the device code that AppHomePage stored.
	 */
	public String buildUrl() {
		String path = path();
		// Picks & or ? by whether path() already has a query: "/cities?province=p1" becomes
		// ".../cities?province=p1&device=CODE", while "/provinces" becomes
		// ".../provinces?device=CODE".
		return System.getProperty(SERVER_PROPERTY, "http://localhost:8080") + path
				+ (path.contains("?") ? "&" : "?") + "device=" + encode(DebugConfig.getDeviceCode());
	}

	/**
	 * Null means no body parts; a GET never uses it.
	 */
	public RequestParams buildParams() {
		return null;
	}

	/**
	 * @return 1 when the server's answer is a success, 2 when the server reports a failure, 0
	 *         for a body that can't be read
	 */
	public int parseResult(String body) {
		try {
			JSONObject answer = new JSONObject(body);
			// A missing or non-boolean success field throws JSONException and so counts as
			// unreadable (0).
			if (answer.getBoolean("success")) {
				// A JSONException from parseData, such as a missing field in a success answer,
				// also ends in 0, and any fields set before the throw stay set.
				parseData(answer);
				return 1;
			}
			// Only a failure answer writes these statics, so after a success they still hold the
			// previous failure's text; optString gives "" when a key is absent.
			responseMessage = answer.optString("message");
			responseDetail = answer.optString("detail");
			return 2;
		} catch (JSONException e) {
			return 0;
		}
	}
}
