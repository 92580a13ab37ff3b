/*
 * RecyclerView adapter that shows complaint images as 50dp square thumbnails and draws null or
 * one-character entries as an "add" button. Each bound view carries its position as a tag, and a
 * click passes that position to the hosting ComplainAdd's previewImage. The adapter must therefore
 * be built with a ComplainAdd as its context. The list can be replaced through setImages, and
 * non-placeholder entries are parsed as URIs and decoded through BitmapLoader.
 */
package com.brilavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brilavo.R;
import com.brilavo.activity.ComplainAdd;
import com.brilavo.util.BitmapLoader;
import com.brilavo.util.Logger;
import com.brilavo.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ComplainImageAdapter extends RecyclerView.Adapter<ComplainImageViewHolder> implements View.OnClickListener
{
    private Context context;
    private LayoutInflater inflater;
    /**
     * Untyped list whose items are cast to String when bound, holding either file paths or URI
     * strings.
     */
    private List images;

    public ComplainImageAdapter(Context context)
    {
        images = new ArrayList();
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount()
    {
        return images.size();
    }

    @Override
    public ComplainImageViewHolder onCreateViewHolder(ViewGroup viewgroup, int viewType)
    {
        // The view type is ignored; every item is the same square ImageView.
        return createImageView(viewgroup, viewType);
    }

    @Override
    public void onBindViewHolder(ComplainImageViewHolder viewHolder,int position)
    {
        bindImage(viewHolder,position);
    }

    public void bindImage(ComplainImageViewHolder viewholder, int position)
    {
        // onClick reads this tag back, and it is rewritten on every bind so a recycled view
        // reports its new position.
        viewholder.itemView.setTag(position);
        String filePath = (String)images.get(position);
        // A null or one-character entry is the "add image" placeholder
        if(filePath == null || filePath.length() == 1)
        {
            ((ImageView)viewholder.itemView).setScaleType(ImageView.ScaleType.FIT_CENTER);
            ((ImageView)viewholder.itemView).setImageResource(R.drawable.add);
        } else
        {
            Logger.logDebug("ComplainImageAdapter", position + "onBindViewHolder filePath:" + filePath);
            // The stored text is parsed as a URI, so each non-placeholder entry has to be a URI
            // string that BitmapLoader can open.
            Uri uri = Uri.parse(filePath);
            Bitmap bitmap = BitmapLoader.decodeSampledBitmap(context, uri, 2);
            ((ImageView)viewholder.itemView).setScaleType(ImageView.ScaleType.FIT_XY);
            ((ImageView)viewholder.itemView).setImageBitmap(bitmap);
        }
    }

    public void setImages(List images)
    {
        // Keeps the caller's list object itself, and the RecyclerView shows its contents only
        // after a notify call.
        this.images = images;
    }


    public ComplainImageViewHolder createImageView(ViewGroup viewgroup, int viewType)
    {
        ImageView imageview = new ImageView(context);
        // Each cell is 50dp by 50dp with 5dp padding on every side, and the adapter is its click
        // listener.
        imageview.setLayoutParams(new RecyclerView.LayoutParams(ToastUtil.dpToPx(context, 50F),  ToastUtil.dpToPx(context, 50F)));
        int padding = ToastUtil.dpToPx(context, 5F);
        imageview.setPadding(padding, padding, padding, padding);
        imageview.setOnClickListener(this);
        return new ComplainImageViewHolder(imageview);
    }

    public void onClick(View view)
    {
        ((ComplainAdd)context).previewImage((Integer)view.getTag());
    }
}
