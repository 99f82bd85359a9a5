/*
 * Stand-in for MoPub's interstitial: a plain ad (title, solid image, button) that loads on the main
 * thread and shows full screen over the app's screen in front. Events: loaded (or failed without
 * an ad unit id), shown, clicked on a tap, dismissed on close.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import standin.ads.ForegroundActivity;
import standin.ads.PlainAd;

public class MoPubInterstitial {

    private static final int COLOR = 0xFFC62828;

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    /**
     * The library's constructor takes an Activity; this one takes any Context and ignores it.
     */
    public MoPubInterstitial(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onInterstitialFailed(this, MoPubErrorCode.MISSING_AD_UNIT_ID);
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The library's show returns whether the ad was shown; this one returns nothing.
     */
    public void show() {
        Activity activity = ForegroundActivity.get();
        if (!ready || activity == null) {
            Log.w("MoPubInterstitial", "show: nothing loaded or no screen in front");
            return;
        }
        ready = false;
        PlainAd.showScreen(activity, "Sample ad " + adUnitId, "Open", COLOR, 0, new PlainAd.ScreenListener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onInterstitialShown(MoPubInterstitial.this);
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onInterstitialClicked(MoPubInterstitial.this);
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose(boolean completed) {
                if (listener != null) {
                    listener.onInterstitialDismissed(MoPubInterstitial.this);
                }
            }
        });
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
