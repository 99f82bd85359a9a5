package com.cs.bd.luckydog.core.util;

import android.text.TextUtils;

import com.cs.bd.commerce.util.LogUtils;

import core.xmate.util.LogUtil;

import flow.frame.util.FlowLog;
import flow.frame.util.TextBuilder;

/**
 * Routes SDK log output to LogUtils under one fixed tag and prints nothing unless debug is on.
 * setDebug switches LogUtils and the other two logging libraries together, and isDebug reads only
 * LogUtils, which gates all output here. Each level method builds "[tag]: " followed by the
 * objects, then writes the text in pieces of at most 3072 characters.
 */
public class LuckyDogLog {
    public static void setDebug(boolean debug) {
        LogUtils.setDebug(debug);
        LogUtil.setDebug(debug);
        // Gives FlowLog the same tag these methods use with LogUtils.
        FlowLog.setTag("【LuckyDogSdk】");
        FlowLog.setDebug(debug);
    }

    public static boolean isDebug() {
        return LogUtils.isDebug();
    }

    private static String buildMessage(String tag, Object... objects) {
        TextBuilder builder = new TextBuilder();
        // Appends the objects with no separator between them.
        builder.setSeparated(false);
        // An empty or null tag leaves out the bracketed prefix.
        if (!TextUtils.isEmpty(tag)) {
            builder.append("[").append(tag).append("]: ");
        }
        return builder.append(objects).toString();
    }

    public static void logError(String tag, Object... objects) {
        if (isDebug()) {
            String msg = buildMessage(tag, objects);
            int length = msg.length();
            final int contentSize = 3072;
            // A message shorter than 3072 characters goes out in a single call.
            if (length < contentSize) {
                LogUtils.error("【LuckyDogSdk】", msg);
            } else {
                // Ceiling division: 7000 characters give 2 full pieces plus 856 left over, so
                // three pieces starting at 0, 3072 and 6144. A message of exactly 3072 characters
                // gives one piece.
                int lineSize = length / contentSize;
                if (length % contentSize > 0) lineSize++;
                for (int i = 0; i < lineSize; i++) {
                    int startPos = i * contentSize;
                    int endPos = startPos + contentSize;
                    // The last piece takes whatever remains, through substring(startPos).
                    LogUtils.error("【LuckyDogSdk】", endPos < length ? msg.substring(startPos, endPos) : msg.substring
                            (startPos));
                }
            }
        }
    }

    public static void logWarn(String tag, Object... objects) {
        if (isDebug()) {
            String msg = buildMessage(tag, objects);
            int length = msg.length();
            final int contentSize = 3072;
            if (length < contentSize) {
                LogUtils.warn("【LuckyDogSdk】", msg);
            } else {
                int lineSize = length / contentSize;
                if (length % contentSize > 0) lineSize++;
                for (int i = 0; i < lineSize; i++) {
                    int startPos = i * contentSize;
                    int endPos = startPos + contentSize;
                    LogUtils.warn("【LuckyDogSdk】", endPos < length ? msg.substring(startPos, endPos) : msg.substring
                            (startPos));
                }
            }
        }
    }

    public static void logInfo(String tag, Object... objects) {
        if (isDebug()) {
            String msg = buildMessage(tag, objects);
            int length = msg.length();
            final int contentSize = 3072;
            if (length < contentSize) {
                LogUtils.info("【LuckyDogSdk】", msg);
            } else {
                int lineSize = length / contentSize;
                if (length % contentSize > 0) lineSize++;
                for (int i = 0; i < lineSize; i++) {
                    int startPos = i * contentSize;
                    int endPos = startPos + contentSize;
                    LogUtils.info("【LuckyDogSdk】", endPos < length ? msg.substring(startPos, endPos) : msg.substring
                            (startPos));
                }
            }
        }
    }

    public static void logErrorWithThrowable(String tag, Object object, Throwable throwable) {
        if (isDebug()) {
            String msg = buildMessage(tag, object);
            int length = msg.length();
            final int contentSize = 3072;
            if (length < contentSize) {
                LogUtils.error("【LuckyDogSdk】", msg, throwable);
            } else {
                int lineSize = length / contentSize;
                if (length % contentSize > 0) lineSize++;
                for (int i = 0; i < lineSize; i++) {
                    int startPos = i * contentSize;
                    int endPos = startPos + contentSize;
                    String content = endPos < length ? msg.substring(startPos, endPos) : msg.substring(startPos);
                    // Only the final piece carries the throwable, so its stack trace is logged
                    // once, after all the text.
                    LogUtils.error("【LuckyDogSdk】", content, i == lineSize - 1 ? throwable : null);
                }
            }
        }
        // Also printed to standard error, but printStackTrace checks debug itself, so nothing
        // prints when debug is off.
        printStackTrace(throwable);
    }

    public static void logDebug(String tag, Object... objects) {
        if (isDebug()) {
            String msg = buildMessage(tag, objects);
            int length = msg.length();
            final int contentSize = 3072;
            if (length < contentSize) {
                LogUtils.debug("【LuckyDogSdk】", msg);
            } else {
                int lineSize = length / contentSize;
                if (length % contentSize > 0) lineSize++;
                for (int i = 0; i < lineSize; i++) {
                    int startPos = i * contentSize;
                    int endPos = startPos + contentSize;
                    LogUtils.debug("【LuckyDogSdk】", endPos < length ? msg.substring(startPos, endPos) : msg.substring
                            (startPos));
                }
            }
        }
    }

    public static void logWarnWithThrowable(String tag, Object object, Throwable throwable) {
        if (isDebug()) {
            String msg = buildMessage(tag, object);
            int length = msg.length();
            final int contentSize = 3072;
            if (length < contentSize) {
                LogUtils.warn("【LuckyDogSdk】", msg, throwable);
            } else {
                int lineSize = length / contentSize;
                if (length % contentSize > 0) lineSize++;
                for (int i = 0; i < lineSize; i++) {
                    int startPos = i * contentSize;
                    int endPos = startPos + contentSize;
                    String content = endPos < length ? msg.substring(startPos, endPos) : msg.substring(startPos);
                    LogUtils.warn("【LuckyDogSdk】", content, i == lineSize - 1 ? throwable : null);
                }
            }
            printStackTrace(throwable);
        }
    }

    /**
     * A null throwable is ignored.
     */
    public static void printStackTrace(Throwable throwable){
        if (isDebug() && throwable != null){
            throwable.printStackTrace();
        }
    }

}
