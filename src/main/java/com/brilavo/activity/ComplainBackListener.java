/*
 * Click handler that sends a back-button tap to ComplainAdd's onBackPressed, the same path the
 * system back key takes.
 */
package com.brilavo.activity;

import android.view.View;

class ComplainBackListener implements View.OnClickListener {

    final ComplainAdd activity;

    ComplainBackListener(final ComplainAdd closure) {
        activity = closure;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }


}
