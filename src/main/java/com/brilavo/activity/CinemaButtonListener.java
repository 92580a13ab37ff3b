/*
 * Click handler that forwards a button press to submitComplain on the ComplainAdd activity it was
 * built with.
 */
package com.brilavo.activity;

import android.view.View;

class CinemaButtonListener implements View.OnClickListener {

    final ComplainAdd activity;

    CinemaButtonListener(final ComplainAdd closure) {
        activity = closure;
    }

    @Override
    public void onClick(View v) {
        activity.submitComplain();
    }


}
