/*
 * Stores the cinema picked in a dialog on ComplainAdd and shows that cinema's label in the cinema
 * field.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

class CinemaPickListener implements DialogInterface.OnClickListener {
    final ComplainAdd activity;
    CinemaPickListener(final ComplainAdd closure) {
        activity = closure;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which index is read against cinemaList.items, so the dialog must list cinemas in
        // that same order.
        activity.selectedCinema = activity.cinemaList.items.get(which);
        activity.cinemaText.setText(activity.selectedCinema.label);
    }
}
