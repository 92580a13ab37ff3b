package com.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Stand-in for the camera scanner, which is a device: a plain screen that names it.
 */
public class CaptureActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This stub only shows a label; unlike the scanner, it opens no camera and sets no result.
		TextView text = new TextView(this);
		text.setText("扫描影票（相机扫描器的替身）");
		setContentView(text);
	}
}
