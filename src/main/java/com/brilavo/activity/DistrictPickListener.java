/*
 * Records the district picked in a dialog on ComplainAdd and asks the activity to load that
 * district's cinemas.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

import com.brilavo.bean.Venue;

class DistrictPickListener implements DialogInterface.OnClickListener {

    final ComplainAdd activity;

    DistrictPickListener(final ComplainAdd closure) {
        activity = closure;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Venue newDistrict = activity.districtList.items.get(which);
        Venue oldDistrict = activity.selectedDistrict;

        // A cinema request runs on the first pick and whenever the key differs. Picking the same
        // district again sends nothing and only refreshes the label.
        if (oldDistrict == null) {
            activity.selectedDistrict = newDistrict;
            activity.requestCinemas();
        } else {
            if (!oldDistrict.key.equals(newDistrict.key)) {
                activity.selectedDistrict = newDistrict;
                activity.requestCinemas();
            }
        }
        activity.districtText.setText(activity.selectedDistrict.label);
    }
}
