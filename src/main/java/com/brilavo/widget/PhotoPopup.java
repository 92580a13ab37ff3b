/*
 * Inflates popup_photo, registers itself as the click listener of the three buttons, and wraps
 * them in a focusable, full-width PopupWindow. The caller sets the anchor view and the listener,
 * then calls show(). A tap passes the button's id to the listener but leaves the popup open, so
 * closing it is the listener's job through close().
 */
package com.brilavo.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.brilavo.R;

/**
 * Take photo, album and exit, shown at the bottom of the screen. Each one hands its view id to
 * the listener.
 */
public class PhotoPopup implements View.OnClickListener {

	private final PopupWindow window;
	/**
	 * Only its window is used, to place the popup; it must be set and attached before show().
	 */
	private View anchorView;
	private DialogActionCallback listener;

	/**
	 * @param outsideTouchable whether a tap outside the popup closes it
	 */
	public PhotoPopup(Activity activity, boolean outsideTouchable) {
		// Inflated without a parent, because the PopupWindow supplies the size.
		View content = activity.getLayoutInflater().inflate(R.layout.popup_photo, null);
		content.findViewById(R.id.dialog_take_photo).setOnClickListener(this);
		content.findViewById(R.id.dialog_select_from_album).setOnClickListener(this);
		content.findViewById(R.id.dialog_exit).setOnClickListener(this);
		window = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(outsideTouchable);
	}

	public void setAnchorView(View anchorView) {
		this.anchorView = anchorView;
	}

	public void setListener(DialogActionCallback listener) {
		this.listener = listener;
	}

	public void show() {
		// Bottom gravity with zero offsets puts the full-width popup at the bottom edge of the
		// anchor's window.
		window.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
	}

	public void close() {
		window.dismiss();
	}

	@Override
	public void onClick(View view) {
		// With no listener set a tap does nothing, and the popup is never dismissed here.
		if (listener != null) {
			listener.onDialogAction(view.getId());
		}
	}
}
