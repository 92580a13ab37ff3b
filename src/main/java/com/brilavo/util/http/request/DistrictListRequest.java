/*
 * Asks for the districts of one city and turns each into a Venue holding its key and label.
 */
package com.brilavo.util.http.request;

import com.brilavo.bean.Venue;
import com.brilavo.util.http.RegionListRequest;

public class DistrictListRequest extends RegionListRequest<Venue> {

	private final String cityKey;

	public DistrictListRequest(String cityKey) {
		this.cityKey = cityKey;
	}

	@Override
	protected String path() {
		// With c1 the path is "/districts?city=c1", and buildUrl adds "&device=".
		return "/districts?city=" + encode(cityKey);
	}

	@Override
	protected Venue newItem(String key, String label) {
		Venue district = new Venue();
		district.key = key;
		district.label = label;
		return district;
	}
}
