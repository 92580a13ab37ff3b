/*
 * Loads pages of complaints into a static list that every instance shares, so a screen can keep
 * one request and move its range with setRange before each send. Each row becomes a TicketInfo
 * with name, region, code and note. The answer's total lands in totalCount.
 */
package com.brilavo.util.http.request;

import com.brilavo.bean.TicketInfo;
import com.brilavo.util.http.ApiRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One page of this device's complaints, newest first.
 */
public class ComplainListRequest extends ApiRequest {

	/**
	 * The complaints loaded so far: a page from 0 replaces them, a later page extends them.
	 */
	public static ArrayList items = new ArrayList();

	/**
	 * The same list as items.
	 */
	public ArrayList list = items;
	/**
	 * The server's total, set on every successful parse whatever the range.
	 */
	public int totalCount;

	private int start;
	private int end;

	public ComplainListRequest(int start, int end) {
		setRange(start, end);
	}

	/**
	 * path() reads the range when the URL is built, and parseData reads start when the answer
	 * arrives, so the range must not change between the two.
	 */
	public void setRange(int start, int end) {
		this.start = start;
		this.end = end;
	}

	@Override
	protected String path() {
		return "/complains?start=" + start + "&end=" + end;
	}

	@Override
	protected void parseData(JSONObject answer) throws JSONException {
		JSONArray rows = answer.getJSONArray("items");
		// Rows are read into a separate page first, so a bad row or a missing total throws before
		// items is touched and the loaded list stays whole.
		ArrayList page = new ArrayList();
		for (int i = 0; i < rows.length(); i++) {
			JSONObject row = rows.getJSONObject(i);
			TicketInfo complain = new TicketInfo();
			complain.name = row.getString("name");
			complain.region = row.getString("region");
			complain.code = row.getString("code");
			complain.note = row.getString("note");
			page.add(complain);
		}
		totalCount = answer.getInt("total");
		// Only a start of 0 clears: a first page such as 0..9 replaces the list, while a page
		// starting at 10 is appended after it.
		if (start == 0) {
			items.clear();
		}
		items.addAll(page);
	}
}
