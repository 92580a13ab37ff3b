/*
 * Records the province picked in a dialog on ComplainAdd and resets the dependent city and
 * district when the province changes.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

import com.brilavo.bean.Session;

class ProvincePickListener implements DialogInterface.OnClickListener {

    final ComplainAdd activity;

    ProvincePickListener(final ComplainAdd closure) {
        activity = closure;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Session newProvince = activity.provinceList.items.get(which);
        Session oldProvince = activity.selectedProvince;
        if (oldProvince == null) {
            activity.selectedProvince = newProvince;
        } else {
            // Provinces are compared by label, not key. A different province clears city and
            // district together with their texts, since both belonged to the old province; the
            // same province keeps them.
            if (!oldProvince.label.equals(newProvince.label)) {
                activity.selectedProvince = newProvince;
                activity.selectedCity = null;
                activity.selectedDistrict = null;

                activity.cityText.setText("");
                activity.districtText.setText("");
            }
        }
        activity.provinceText.setText(activity.selectedProvince.label);
    }
}
