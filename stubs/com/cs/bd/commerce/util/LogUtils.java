package com.cs.bd.commerce.util;

import android.util.Log;

/**
 * Stand-in for the maker's commerce utility SDK logger (com.cs.bd.commerce.util.LogUtils).
 * Debug and info lines go to logcat only while debug is on; warnings and errors always do.
 */
public final class LogUtils {
    private static volatile boolean sDebug;

    private LogUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    /** The parts are joined with a space, e.g. debug("t", "loaded", "banner") logs "loaded banner". */
    public static void debug(String tag, Object... parts) {
        if (sDebug) {
            StringBuilder builder = new StringBuilder();
            for (Object part : parts) {
                builder.append(builder.length() > 0 ? " " : "").append(part);
            }
            Log.d(tag, builder.toString());
        }
    }

    public static void info(String tag, String msg) {
        if (sDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        e(tag, msg, tr);
    }
}
