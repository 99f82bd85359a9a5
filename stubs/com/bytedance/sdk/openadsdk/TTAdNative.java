/*
 * Stand-in for the Pangle ad loader. Every load answers on the main thread with one plain ad object
 * made from the slot (or an error when the SDK was not initialised or the slot has no code id).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public static final int ERROR_NOT_INITIALIZED = 1001;
    public static final int ERROR_NO_CODE_ID = 1002;

    private final Context context;
    private final TTAdManager manager;
    private final Handler main = new Handler(Looper.getMainLooper());

    TTAdNative(Context context, TTAdManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadNativeExpressAd(slot, listener);
    }

    /**
     * This stub always delivers exactly one ad built on the device, whatever the slot's ad count,
     * where Pangle requests ads over the network and may return up to that count or fail for lack
     * of fill.
     */
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        answer(slot, listener, () -> listener.onNativeExpressAdLoad(
                Collections.singletonList(new TTNativeExpressAd(context, slot))));
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot));
            listener.onFullScreenVideoCached();
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        answer(slot, listener, () -> {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
            listener.onRewardVideoCached();
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    public void loadInteractionAd(AdSlot slot, InteractionAdListener listener) {
        answer(slot, listener, () -> listener.onInteractionAdLoad(new TTInteractionAd(slot)));
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener, () -> listener.onFeedAdLoad(
                Collections.singletonList(new TTFeedAd(context, slot))));
    }

    private void answer(AdSlot slot, ErrorListener listener, Runnable load) {
        main.post(() -> {
            if (!manager.isInitialized()) {
                listener.onError(ERROR_NOT_INITIALIZED, "sdk not initialized");
            } else if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(ERROR_NO_CODE_ID, "code id is empty");
            } else {
                load.run();
            }
        });
    }

    interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener extends ErrorListener {
        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener extends ErrorListener {
        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface SplashAdListener extends ErrorListener {
        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface InteractionAdListener extends ErrorListener {
        void onInteractionAdLoad(TTInteractionAd ad);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
