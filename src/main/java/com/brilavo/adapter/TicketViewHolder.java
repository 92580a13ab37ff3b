/*
 * Plain holder that caches the three TextViews of one ticket row together with the adapter that
 * created it.
 */
package com.brilavo.adapter;

import android.widget.TextView;

public class TicketViewHolder
{
    final TicketAdapter owner;
    public TicketViewHolder(TicketAdapter owner){
        this.owner = owner;
    }
    public TextView titleView;
    public TextView contentView;
    public TextView statusView;
}
