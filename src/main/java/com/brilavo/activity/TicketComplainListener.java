/*
 * Click handler on the ticket screen that opens ComplainAdd with a plain start, so no result
 * returns to TicketInfo.
 */
package com.brilavo.activity;

import android.content.Intent;
import android.view.View;

class TicketComplainListener implements View.OnClickListener {
    final TicketInfo activity;
    TicketComplainListener(final TicketInfo closure) {
        this.activity = closure;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, ComplainAdd.class);
        activity.startActivity(intent);
    }
}
