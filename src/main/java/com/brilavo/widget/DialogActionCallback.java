/*
 * Receives the id of the button tapped in a PhotoPopup.
 */
package com.brilavo.widget;

public interface DialogActionCallback {

	/**
	 * Called with the id of the view that was tapped.
	 */
	void onDialogAction(int actionId);
}
