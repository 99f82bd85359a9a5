package com.appsflyer.device;

import android.util.Log;

/**
 * Stand-in for the attribution SDK's internal logger: writes each line to the app's log.
 */
public class AppLogger {
    public static AppLogger instance;

    public void log(Object source, String tag, String message) {
        Log.d("AppsFlyer", tag + ": " + message);
    }
}
