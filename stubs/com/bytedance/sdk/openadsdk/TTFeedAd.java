/*
 * Stand-in for a Pangle feed ad, a self-rendered ad (see TTNativeAd).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, AdSlot slot) {
        super(context, slot);
    }
}
