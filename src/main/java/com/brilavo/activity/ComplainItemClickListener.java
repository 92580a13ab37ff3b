/*
 * Handles taps on the complaint list by looking up the tapped row in the static
 * ComplainListRequest.items and opening ComplainReply for it when allowed.
 */
package com.brilavo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brilavo.bean.TicketInfo;
import com.brilavo.util.http.request.ComplainListRequest;

class ComplainItemClickListener implements AdapterView.OnItemClickListener {
    final ComplainList activity;

    ComplainItemClickListener(final ComplainList closure) {
        activity = closure;
    }

    @Override
    public void onItemClick(AdapterView adapterView,
                            View view,
                            int position,
                            long id) {

        // position indexes the shared request list directly, so the list must show those items in
        // the same order.
        TicketInfo complainItem = (TicketInfo) ComplainListRequest.items.get(position);
        // Only items whose note is "1" open the reply screen, and other taps do nothing; the
        // item's code travels as the complainId extra.
        if (complainItem.note.equals("1")) {
            Intent intent =  new Intent(activity, ComplainReply.class);
            intent.putExtra("complainId", complainItem.code);
            activity.startActivity(intent);
        }
    }
}
