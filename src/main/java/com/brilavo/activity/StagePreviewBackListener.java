/*
 * Click handler that sends taps on the preview's back view to StagePreviewActivity.onBackPressed.
 */
package com.brilavo.activity;

import android.view.View;

class StagePreviewBackListener implements View.OnClickListener {

	final StagePreviewActivity stagePreviewActivity;

	StagePreviewBackListener(StagePreviewActivity stagePreviewActivity) {
		super();
		this.stagePreviewActivity = stagePreviewActivity;
	}

	@Override
	public void onClick(View v) {
		stagePreviewActivity.onBackPressed();
	}
}
