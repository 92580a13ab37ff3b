/*
 * Click handler that routes the list screen's back button to ComplainList.onBackPressed, like the
 * hardware back key.
 */
package com.brilavo.activity;

import android.view.View;

class ComplainListBackListener   implements View.OnClickListener {
    final ComplainList activity;
    ComplainListBackListener(final ComplainList closure) {
        this.activity = closure;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
