/*
 * Stand-in for the Pangle (ByteDance open ad) SDK entry point. It keeps the config given at init
 * and hands out the ad manager; nothing is fetched over the network.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private static final TTAdManager manager = new TTAdManager();

    private TTAdSdk() {
    }

    /**
     * Only stores the config here; Pangle's init also starts its SDK services.
     */
    public static void init(Context context, TTAdConfig config) {
        manager.init(context.getApplicationContext(), config);
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
