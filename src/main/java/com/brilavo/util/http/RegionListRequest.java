/*
 * Reads the answer's items array into a typed list, turning each element into a T through the
 * subclass's newItem from its key and label strings.
 */
package com.brilavo.util.http;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A list of places or cinemas, each with a key and a label, in the server's order.
 */
public abstract class RegionListRequest<T> extends ApiRequest {

	/**
	 * Replaced, not extended, on each parse, so one request object can be sent again.
	 */
	public ArrayList<T> items = new ArrayList<T>();

	protected abstract T newItem(String key, String label);

	@Override
	protected void parseData(JSONObject answer) throws JSONException {
		// Read before clearing, so an answer without items leaves the previous list; a bad element
		// later in the array leaves the list cut short.
		JSONArray array = answer.getJSONArray("items");
		items.clear();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.getJSONObject(i);
			// Both key and label are required; a missing one makes parseResult return 0.
			items.add(newItem(item.getString("key"), item.getString("label")));
		}
	}
}
