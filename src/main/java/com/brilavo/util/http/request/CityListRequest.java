/*
 * Asks for the cities of one province and turns each into a Brand holding its key and label.
 */
package com.brilavo.util.http.request;

import com.brilavo.bean.Brand;
import com.brilavo.util.http.RegionListRequest;

public class CityListRequest extends RegionListRequest<Brand> {

	private final String provinceKey;

	public CityListRequest(String provinceKey) {
		this.provinceKey = provinceKey;
	}

	@Override
	protected String path() {
		// The path already has a query, so buildUrl appends the device parameter with &.
		return "/cities?province=" + encode(provinceKey);
	}

	@Override
	protected Brand newItem(String key, String label) {
		Brand city = new Brand();
		city.key = key;
		city.label = label;
		return city;
	}
}
