/*
 * Finds and caches the name of the current process, uses it to tell the app's main process from
 * the others, and on Android P and later gives each non-main process its own WebView data
 * directory. getProcessName fills a static cache on its first successful lookup, and isMainProcess
 * and fixMultiProcessWebView reuse that cache.
 */
package com.cs.bd.luckydog.core.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.util.List;

/**
 * 进程帮助类
 *
 */

public class ProcessHelper {
    /**
     * 缓存当前进程的进程名
     */
    private static String processName;

    /**
     * 修正多进程的WebView问题（主要为Android P）
     */
    public static void fixMultiProcessWebView(Context context) {
        // 修正多进程的WebView问题（主要为Android P）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Since Android P, processes of one app cannot share a WebView data directory, so only
            // non-main processes get a suffix; the main process keeps the default.
            if (!isMainProcess(context)) {
                try {
                    // Must run before any WebView is created in this process, because
                    // setDataDirectorySuffix throws if called afterwards; the catch absorbs that.
                    WebView.setDataDirectorySuffix("lucky_dog_sdk_proc_webview_data_dir");
                } catch (Throwable e) {
                    LuckyDogLog.logInfo("FixHelper", "fixMultiProcessWebView: 尝试修正target28的WebView跨进程问题时发生异常，直接捕获");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前进程的进程名
     */
    public static String getProcessName(Context context) {
        // An empty or null cache triggers a lookup of this pid in the running process list.
        if (TextUtils.isEmpty(processName)) {
            int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) (context.getApplicationContext().getSystemService
                    (Context.ACTIVITY_SERVICE));
            List<ActivityManager.RunningAppProcessInfo> appProcesses = manager.getRunningAppProcesses();
            if (appProcesses == null) {
                // Returns empty without caching anything, so the next call tries again.
                return "";
            }
            for (ActivityManager.RunningAppProcessInfo info: appProcesses) {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            }
        }
        // Stays null when no running entry matches this pid.
        return processName;
    }

    public static boolean isMainProcess(Context context) {
        // A main process is named after the package. An empty or null name from getProcessName
        // therefore gives false.
        return context.getApplicationContext().getPackageName().equals(getProcessName(context));
    }
}
