/*
 * Routes clicks on its view to ComplainReply's back handling, so the view acts like the system
 * back key.
 */
package com.brilavo.activity;

import android.view.View;

class ComplainReplyBackListener implements View.OnClickListener {

	final ComplainReply complainReply;

	ComplainReplyBackListener(ComplainReply complainReply) {
		super();
		this.complainReply = complainReply;
	}

	@Override
	public void onClick(View v) {
		complainReply.onBackPressed();
	}
}
