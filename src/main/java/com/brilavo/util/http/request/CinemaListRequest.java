/*
 * Asks for the cinemas of one province, city and district, and turns each cinema into a Category
 * holding its key and label.
 */
package com.brilavo.util.http.request;

import com.brilavo.bean.Category;
import com.brilavo.util.http.RegionListRequest;

public class CinemaListRequest extends RegionListRequest<Category> {

	private final String provinceKey;
	private final String cityKey;
	private final String districtKey;

	public CinemaListRequest(String provinceKey, String cityKey, String districtKey) {
		this.provinceKey = provinceKey;
		this.cityKey = cityKey;
		this.districtKey = districtKey;
	}

	@Override
	protected String path() {
		// Each key is encoded separately. With p1, c1 and d1 the path is
		// "/cinemas?province=p1&city=c1&district=d1", and buildUrl then appends "&device=".
		return "/cinemas?province=" + encode(provinceKey) + "&city=" + encode(cityKey)
				+ "&district=" + encode(districtKey);
	}

	@Override
	protected Category newItem(String key, String label) {
		Category cinema = new Category();
		cinema.key = key;
		cinema.label = label;
		return cinema;
	}
}
