/*
 * Minimal view holder that only wraps the item view, here the square ImageView built by
 * ComplainImageAdapter.
 */
package com.brilavo.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ComplainImageViewHolder extends RecyclerView.ViewHolder
{
    public ComplainImageViewHolder(View itemView)
    {
        super(itemView);
    }
}
