/*
 * Stand-in for the Pangle ad manager: holds the SDK config and creates the ad loaders.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    private volatile TTAdConfig config;

    void init(Context context, TTAdConfig config) {
        this.config = config;
    }

    boolean isInitialized() {
        return config != null;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context, this);
    }
}
