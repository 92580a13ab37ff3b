/*
 * Dialog button handler that closes NetworkActiviy by calling finish, whatever button index is
 * reported, so any button it is attached to ends the screen.
 */
package com.brilavo.activity;

import android.content.DialogInterface;

class NetworkActivityFinishListener implements DialogInterface.OnClickListener {

	final NetworkActiviy networkActivity;

	NetworkActivityFinishListener(NetworkActiviy networkActivity) {
		super();
		this.networkActivity = networkActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		networkActivity.finish();
	}
}
