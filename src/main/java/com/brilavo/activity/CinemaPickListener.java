package com.brilavo.activity;

import android.content.DialogInterface;
import android.widget.TextView;

import com.brilavo.bean.Category;

class CinemaPickListener implements DialogInterface.OnClickListener {
    final ComplainAdd activity;
    CinemaPickListener(final ComplainAdd closure) {
        activity = closure;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which indexes cinemaList.items, so the dialog labels must follow the order of items.
        activity.selectedCinema = (Category) activity.cinemaList.items.get(which);
        TextView cinemaText = activity.cinemaText;
        String name = activity.selectedCinema.label;
        cinemaText.setText(name);
    }
}
