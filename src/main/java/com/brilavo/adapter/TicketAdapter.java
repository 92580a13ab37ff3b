/*
 * ListView adapter that draws each TicketInfo as its name, its region and a status marker, and
 * reuses row views through a TicketViewHolder kept in each row's tag.
 */
package com.brilavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brilavo.R;
import com.brilavo.bean.TicketInfo;

import java.util.List;

public class TicketAdapter extends ArrayAdapter
{
    private LayoutInflater inflater;
    public TicketAdapter(Context context, List objects)
    {
        // Resource id 0 is passed because getView inflates its own layout and never uses the
        // ArrayAdapter default.
        super(context, 0, objects);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TicketInfo ticketInfo=  (TicketInfo)getItem(position);
        TicketViewHolder viewHolder;
        // A new row is inflated and its three TextViews are looked up once. A recycled row takes
        // its holder from the tag and skips findViewById.
        if (null == convertView)
        {
            convertView = inflater.inflate(R.layout.ticket_adapter_item, null);
            viewHolder = new TicketViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.textView_title);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.textView_subscript);
            viewHolder.statusView  = (TextView) convertView.findViewById(R.id.textView_status);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (TicketViewHolder) convertView.getTag();
        }
        viewHolder.titleView.setText(ticketInfo.name);
        viewHolder.contentView.setText(ticketInfo.region);
        // The marker shows only when note is exactly "1", and any other value hides it so a
        // recycled row does not keep an old marker. note must be non-null, or equals throws
        // NullPointerException.
        if(ticketInfo.note.equals("1"))
        {
            viewHolder.statusView.setVisibility(View.VISIBLE);
        }else
        {
            viewHolder.statusView.setVisibility(View.GONE);
        }
        return convertView;
    }
}
