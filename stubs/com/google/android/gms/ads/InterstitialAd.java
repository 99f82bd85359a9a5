/*
 * Stand-in for Google Mobile Ads' interstitial: a plain ad (title, solid image, button) that loads
 * on the main thread and shows full screen over the app's screen in front. Events: loaded (or
 * failed without an ad unit id), opened when shown, clicked on a tap, closed on close.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import standin.ads.ForegroundActivity;
import standin.ads.PlainAd;

public class InterstitialAd {

    static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    private static final int COLOR = 0xFF1565C0;

    private String adUnitId;
    private AdListener listener;
    private boolean loaded;
    private String adapter;

    public InterstitialAd(Context context) {
    }

    /**
     * Setting the id again just replaces it here, while the library throws IllegalStateException
     * on a second set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // An unset id is reported as a load failure here, where the library's loadAd throws
            // IllegalStateException.
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
                return;
            }
            loaded = true;
            adapter = ADAPTER;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public String getMediationAdapterClassName() {
        return adapter;
    }

    public void show() {
        Activity activity = ForegroundActivity.get();
        if (!loaded || activity == null) {
            Log.w(MobileAds.TAG, "show: nothing loaded or no screen in front");
            return;
        }
        loaded = false;
        PlainAd.showScreen(activity, "Sample ad " + adUnitId, "Open", COLOR, 0, new PlainAd.ScreenListener() {
            @Override
            public void onShow() {
                if (listener != null) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onClick() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose(boolean completed) {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }
        });
    }
}
