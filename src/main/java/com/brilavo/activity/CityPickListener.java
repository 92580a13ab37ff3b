/*
 * Records the city picked in a dialog on ComplainAdd and clears the chosen district when the city
 * actually changes.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

import com.brilavo.bean.Brand;

class CityPickListener implements DialogInterface.OnClickListener {


    final ComplainAdd activity;

    CityPickListener(final ComplainAdd closure) {
        activity = closure;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Brand newCity = activity.cityList.items.get(which);
        Brand oldCity = activity.selectedCity;
        if (oldCity == null) {
            activity.selectedCity = newCity;
        } else {
            // Cities are compared by key. Picking the same city again keeps the district, while a
            // different city empties it because districts belong to a city.
            if (!oldCity.key.equals(newCity.key)) {
                activity.selectedCity = newCity;
                activity.selectedDistrict = null;
                activity.districtText.setText("");
            }
        }
        activity.cityText.setText(activity.selectedCity.label);
    }
}
