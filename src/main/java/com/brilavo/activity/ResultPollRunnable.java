/*
 * Background task for ComplainAdd that waits for firstLoad to turn false, then sends the complaint
 * with the upload parameters it built last.
 */
package com.brilavo.activity;

import com.brilavo.util.http.request.ComplainSubmitRequest;
import com.lidroid.xutils.http.RequestParams;

class ResultPollRunnable implements Runnable {

    final ComplainAdd activity;

    ResultPollRunnable(final ComplainAdd closure) {
        activity = closure;
    }

    @Override
    public void run() {
        RequestParams uploadParams = null;
        // The parameters are rebuilt every 100 ms until firstLoad is false; if it is false from
        // the start, uploadParams stays null. An interrupt is logged and the wait continues.
        while (activity.firstLoad) {
            try {
                uploadParams = activity.buildUploadParams();
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        activity.pendingRequest = new ComplainSubmitRequest(activity.cinemaName, activity.complainContent, activity.contactInfo, uploadParams);

        activity.startRequest(activity.pendingRequest);
        activity.nextStep = activity.stepSubmitted;

    }
}
