/*
 * A titleless dialog built from the dialog_loading layout; a caller can change its text while it
 * shows.
 */
package com.brilavo.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.brilavo.R;

/**
 * A spinner with a line of text, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

	private final TextView loadingText;

	public LoadingDialog(Context context) {
		super(context);
		// Must come before setContentView, since Android refuses window features once content is
		// added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		// Looked up after setContentView, because the view exists only once the layout is
		// inflated.
		loadingText = (TextView) findViewById(R.id.loading_text);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}

	public void setLoadingText(String text) {
		loadingText.setText(text);
	}
}
