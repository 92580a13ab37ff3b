/*
 * Click handler that opens ComplainAdd from ComplainList for a result, using request code 10 so
 * the returning screen can be recognised there.
 */
package com.brilavo.activity;

import android.content.Intent;
import android.view.View;

class ComplainAddOpenListener implements View.OnClickListener {
    final ComplainList activity;

    ComplainAddOpenListener(final ComplainList closure) {
        activity = closure;
    }

    @Override
    public void onClick(View view) {
        Intent intent =  new Intent(activity, ComplainAdd.class);
        activity.startActivityForResult(intent, 10);
    }
}
