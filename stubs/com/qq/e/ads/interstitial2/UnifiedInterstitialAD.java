/*
 * Stand-in for a Tencent GDT interstitial ad: a full-screen plain ad with a close button. Its
 * show, click and close go to the listener given by whoever loaded it.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import standin.ads.PlainAd;

public class UnifiedInterstitialAD {

    private static final int COLOR = 0xFF1E88E5;

    private final String posId;
    private final EventListener listener;
    private boolean destroyed;

    public UnifiedInterstitialAD(String posId, EventListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Shows at once with no load step. GDT's interstitial must first be loaded with loadAD.
     */
    public void show(Activity activity) {
        if (destroyed) {
            return;
        }
        PlainAd.showScreen(activity, "Sample ad " + posId, "Open", COLOR, 0, new PlainAd.ScreenListener() {
            @Override
            public void onShow() {
                listener.onADExposure(UnifiedInterstitialAD.this);
            }

            @Override
            public void onClick() {
                listener.onADClicked(UnifiedInterstitialAD.this);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onClose(boolean completed) {
                listener.onADClosed(UnifiedInterstitialAD.this);
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    public interface EventListener {
        void onADExposure(Object ad);

        void onADClicked(Object ad);

        void onADClosed(Object ad);
    }
}
