package com.brilavo.util.net.request;

import com.brilavo.util.http.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many of this device's complaints have a reply that was not opened yet.
 */
public class TicketRequest extends ApiRequest {

	private final String deviceMode;

	public int count;

	public TicketRequest(String deviceMode) {
		this.deviceMode = deviceMode;
	}

	@Override
	protected String path() {
		return "/unread?model=" + encode(deviceMode);
	}

	@Override
	protected void parseData(JSONObject answer) throws JSONException {
		count = answer.getInt("count");
	}
}
