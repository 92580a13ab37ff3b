/*
 * Click handler that asks StagePreviewActivity to drop the item currently shown in the preview,
 * via removeCurrentItem.
 */
package com.brilavo.activity;

import android.view.View;

class StagePreviewActionListener implements View.OnClickListener {

	final StagePreviewActivity stagePreviewActivity;

	StagePreviewActionListener(StagePreviewActivity stagePreviewActivity) {
		super();
		this.stagePreviewActivity = stagePreviewActivity;
	}

	@Override
	public void onClick(View v) {
		stagePreviewActivity.removeCurrentItem();
	}
}
