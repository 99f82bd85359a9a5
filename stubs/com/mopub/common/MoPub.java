/*
 * Stand-in for the MoPub SDK entry point: starting it keeps its configuration, follows the app's
 * screens so its full-screen ads can show over the one in front, and reports the end of its start
 * on the main thread.
 */
package com.mopub.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mopub.common.logging.MoPubLog;

import standin.ads.ForegroundActivity;

public class MoPub {

    private static final String TAG = "MoPub";

    private MoPub() {
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration,
            SdkInitializationListener listener) {
        ForegroundActivity.watch(context);
        if (configuration.logLevel == MoPubLog.LogLevel.DEBUG) {
            Log.d(TAG, "initializeSdk: ad unit " + configuration.adUnitId + ", mediated networks "
                    + configuration.mediatedNetworks);
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(listener::onInitializationFinished);
        }
    }
}
