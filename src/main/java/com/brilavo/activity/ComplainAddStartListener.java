/*
 * Click handler that starts ComplainAdd from ComplainList with startActivityForResult and request
 * code 10, so the result comes back to ComplainList.
 */
package com.brilavo.activity;

import android.content.Intent;
import android.view.View;

class ComplainAddStartListener implements View.OnClickListener {
    final ComplainList activity;
    ComplainAddStartListener(final ComplainList closure) {
        activity = closure;
    }

    @Override
    public void onClick(View view) {
        Intent intent =  new Intent(activity, ComplainAdd.class);
        activity.startActivityForResult(intent, 10);
    }
}
