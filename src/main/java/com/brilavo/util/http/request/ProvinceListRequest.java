/*
 * Asks for every province and turns each into a Session holding its key and label; the request
 * takes no parameters.
 */
package com.brilavo.util.http.request;

import com.brilavo.bean.Session;
import com.brilavo.util.http.RegionListRequest;

public class ProvinceListRequest extends RegionListRequest<Session> {

	@Override
	protected String path() {
		// No query here, so buildUrl starts one with "?device=".
		return "/provinces";
	}

	@Override
	protected Session newItem(String key, String label) {
		Session province = new Session();
		province.key = key;
		province.label = label;
		return province;
	}
}
