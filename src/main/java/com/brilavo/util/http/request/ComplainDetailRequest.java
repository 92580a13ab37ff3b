/*
 * Loads one complaint's content and reply by id into public fields, which are read after
 * parseResult returns 1.
 */
package com.brilavo.util.http.request;

import com.brilavo.util.http.ApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ComplainDetailRequest extends ApiRequest {

	private final String complainId;

	public String content;
	public String reply;

	public ComplainDetailRequest(String complainId) {
		this.complainId = complainId;
	}

	@Override
	protected String path() {
		return "/complain?id=" + encode(String.valueOf(complainId));
	}

	@Override
	protected void parseData(JSONObject answer) throws JSONException {
		// Both keys must be present; if reply is missing, parseResult returns 0 even though
		// content is already set.
		content = answer.getString("content");
		reply = answer.getString("reply");
	}
}
