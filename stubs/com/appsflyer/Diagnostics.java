package com.appsflyer;

import android.util.Log;

/**
 * Stand-in for the attribution SDK's diagnostics log: writes the line to the app's log.
 */
public final class Diagnostics {
    private Diagnostics() {
    }

    public static void log(String message) {
        Log.d("AppsFlyer", String.valueOf(message));
    }
}
