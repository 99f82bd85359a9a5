package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK's configuration entry. Nothing leaves the machine: it keeps
 * the settings and writes the init to the app's log.
 */
public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static volatile boolean sLogEnabled;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init package=" + context.getPackageName() + " appKey=" + appKey + " channel=" + channel
                + " deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }
}
