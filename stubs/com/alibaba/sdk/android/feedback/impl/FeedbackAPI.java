package com.alibaba.sdk.android.feedback.impl;

import android.util.Log;

/**
 * Stand-in for the cloud feedback service's entry. The hosted feedback page is a remote service
 * this build does not have: opening it only writes a line to the app's log.
 */
public final class FeedbackAPI {
    private FeedbackAPI() {
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "openFeedbackActivity: the hosted feedback page is not available");
    }
}
