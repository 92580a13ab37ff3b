/*
 * Click handler that passes the ticket screen's back button to TicketInfo.onBackPressed, matching
 * the hardware back key.
 */
package com.brilavo.activity;

import android.view.View;

class TicketBackListener  implements View.OnClickListener {

    final TicketInfo activity;

    TicketBackListener(final TicketInfo closure) {
        activity = closure;
    }

    @Override
    public void onClick(View v){
        activity.onBackPressed();
    }
}
