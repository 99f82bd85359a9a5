/*
 * Part of the AppLovin MAX stand-in: what its interstitial and rewarded ads share. A plain ad
 * (title, solid image, button) that loads on the main thread and shows full screen over the app's
 * screen in front. Events: loaded (or load failed without an ad unit id); displayed when shown
 * (display failed with no screen in front), clicked on a tap, hidden on close. A load while an ad
 * is loaded or loading does nothing.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

import standin.ads.ForegroundActivity;
import standin.ads.PlainAd;

abstract class MaxFullscreenAd implements MaxAd {

    static final int ERROR_INVALID_AD_UNIT = -5001;
    static final int ERROR_NO_ACTIVITY = -5201;

    final String adUnitId;
    private final Context context;
    private MaxAdListener listener;
    private boolean loading;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    void listen(MaxAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (loading || ready) {
            return;
        }
        loading = true;
        // This load never requests anything from an ad network, unlike the real MAX ad. It always
        // succeeds one main-looper turn later unless the ad unit id is empty.
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, ERROR_INVALID_AD_UNIT);
                }
                return;
            }
            ready = true;
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows the ad as a screen: a video of videoMillis (0: none) that onVideo* follow. */
    void show(String kind, int color, long videoMillis) {
        final MaxAdListener l = listener;
        Activity activity = ForegroundActivity.get();
        if (activity == null) {
            if (l != null) {
                l.onAdDisplayFailed(this, ERROR_NO_ACTIVITY);
            }
            return;
        }
        ready = false;
        // Test mode only changes the title here, and the shown ad is a plain coloured screen, not
        // a network's creative.
        boolean test = AppLovinSdk.getInstance(context).getSettings().isTestAdsEnabled();
        String title = (test ? "Test " : "Sample ") + kind + " " + adUnitId;
        PlainAd.showScreen(activity, title, "Open", color, videoMillis, new PlainAd.ScreenListener() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onAdDisplayed(MaxFullscreenAd.this);
                }
                onVideoStarted(l);
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onAdClicked(MaxFullscreenAd.this);
                }
            }

            @Override
            public void onComplete() {
                onVideoCompleted(l);
            }

            @Override
            public void onClose(boolean completed) {
                if (l != null) {
                    l.onAdHidden(MaxFullscreenAd.this);
                }
            }
        });
    }

    void onVideoStarted(MaxAdListener listener) {
    }

    void onVideoCompleted(MaxAdListener listener) {
    }
}
