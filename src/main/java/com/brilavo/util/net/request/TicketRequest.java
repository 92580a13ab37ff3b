/*
 * Asks for the unread reply count, sending the device model as a parameter; the device code goes
 * in the device parameter that buildUrl adds.
 */
package com.brilavo.util.net.request;

import com.brilavo.util.http.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How many of this device's complaints have a reply that was not opened yet.
 */
public class TicketRequest extends ApiRequest {

	private final String deviceModel;

	public int count;

	public TicketRequest(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	@Override
	protected String path() {
		return "/unread?model=" + encode(deviceModel);
	}

	@Override
	protected void parseData(JSONObject answer) throws JSONException {
		// A missing count makes parseResult return 0 and leaves the previous value.
		count = answer.getInt("count");
	}
}
