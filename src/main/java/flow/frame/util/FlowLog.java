/*
 * Writes log lines only while debug is on, which is off by default. Every level method goes
 * through out, which puts the sub-tag in brackets before the objects and writes under the one
 * global tag. When the last object is a Throwable its stack trace is added on a new line after the
 * message.
 */
package flow.frame.util;

import android.util.Log;

/**
 * 框架日志，只在调试开启时输出。最后一个参数为异常时打印其堆栈
 */
public class FlowLog {
    /**
     * Volatile so that a change from any thread takes effect on all logging threads.
     */
    private static volatile boolean debug;
    /**
     * The Android log tag for every line; each method's tag argument only appears inside the
     * message.
     */
    private static volatile String tag = "Flow";

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        FlowLog.debug = debug;
    }

    public static void setTag(String tag) {
        FlowLog.tag = tag;
    }

    /**
     * log and print both write at VERBOSE.
     */
    public static void log(String tag, Object... objects) {
        out(Log.VERBOSE, tag, objects);
    }

    public static void print(String tag, Object... objects) {
        out(Log.VERBOSE, tag, objects);
    }

    public static void debug(String tag, Object... objects) {
        out(Log.DEBUG, tag, objects);
    }

    public static void info(String tag, Object... objects) {
        out(Log.INFO, tag, objects);
    }

    public static void warn(String tag, Object... objects) {
        out(Log.WARN, tag, objects);
    }

    public static void error(String tag, Object... objects) {
        out(Log.ERROR, tag, objects);
    }

    /**
     * Writes at ERROR under the global tag, with an empty message and the full trace.
     */
    public static void printStackTrace(Throwable t) {
        if (debug && t != null) {
            Log.e(tag, "", t);
        }
    }

    private static void out(int priority, String subTag, Object... objects) {
        // Checked first, so nothing is formatted while logging is off.
        if (!debug) {
            return;
        }
        String msg = new TextBuilder().setSeparated(false).append("[", subTag, "] ").append(objects).toString();
        // Only the last object is checked, so a Throwable elsewhere in the list gets no stack
        // trace.
        Object last = objects != null && objects.length > 0 ? objects[objects.length - 1] : null;
        if (last instanceof Throwable) {
            msg += '\n' + Log.getStackTraceString((Throwable) last);
        }
        // Log.println takes the priority as a plain int, so one path serves every level.
        Log.println(priority, tag, msg);
    }
}
