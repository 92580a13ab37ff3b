/*
 * Posts a new complaint. The three texts travel in the URL query and the images as the POST's body
 * parts. A success answer carries nothing to read.
 */
package com.brilavo.util.http.request;

import com.brilavo.util.http.ApiRequest;
import com.lidroid.xutils.http.RequestParams;

import org.json.JSONObject;

public class ComplainSubmitRequest extends ApiRequest {

	private final String cinemaName;
	private final String content;
	private final String contact;
	private final RequestParams images;

	/**
	 * The three texts come URL-encoded by the caller; images holds the parts f1..f5, or is null.
	 */
	public ComplainSubmitRequest(String cinemaName, String content, String contact, RequestParams images) {
		this.cinemaName = cinemaName;
		this.content = content;
		this.contact = contact;
		this.images = images;
		// Set here so every instance posts, even one with no images.
		httpMethod = "POST";
	}

	@Override
	protected String path() {
		return "/complain/add?cinema=" + cinemaName + "&content=" + content + "&contact=" + contact;
	}

	@Override
	public RequestParams buildParams() {
		// May be null when no image was added.
		return images;
	}

	@Override
	protected void parseData(JSONObject answer) {
	}
}
