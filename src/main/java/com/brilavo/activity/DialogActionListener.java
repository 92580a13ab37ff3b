/*
 * Maps actions from the photo popup on ComplainAdd to camera capture, album selection or plain
 * dismissal.
 */
package com.brilavo.activity;

import com.brilavo.R;
import com.brilavo.widget.DialogActionCallback;

class DialogActionListener implements DialogActionCallback {
    final ComplainAdd activity;
    DialogActionListener(final ComplainAdd closure) {
        activity = closure;
    }

    @Override
    public void onDialogAction(int actionId) {
        // Camera and album are started before the popup closes; an action id not listed here
        // leaves the popup open.
        if (actionId == R.id.dialog_take_photo) {
            activity.gotoCamera();
            activity.photoPopup.close();
        } else if (actionId == R.id.dialog_select_from_album) {
            activity.gotoAlbum();
            activity.photoPopup.close();
        } else if (actionId == R.id.dialog_exit) {
            activity.photoPopup.close();
        }
    }

}
