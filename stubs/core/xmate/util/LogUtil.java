package core.xmate.util;

import android.util.Log;

/**
 * Stand-in for the xMate library's logger: while debug is on, the database writes each statement
 * it runs to the app's log under the tag "xMate".
 */
public final class LogUtil {
    private static volatile boolean sDebug;

    private LogUtil() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void d(String msg) {
        if (sDebug) {
            Log.d("xMate", msg);
        }
    }
}
