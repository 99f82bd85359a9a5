/*
 * Turns the Google interstitial AdListener callbacks into AdCallbackHolder notifications: loaded,
 * failed with the SDK error code, opened as shown, clicked and closed.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;
import com.google.android.gms.ads.AdListener;

public class AdmobInterstitialTracker extends AdCallbackHolder {
    public AdmobInterstitialTracker(String tag) {
        super(tag);
    }

    /**
     * There is one listener per tracker; because it is an inner class, each callback notifies this
     * tracker.
     */
    private final AdmobInterstitialListener listener = new AdmobInterstitialListener();

    public AdmobInterstitialListener getListener() {
        return listener;
    }

    class AdmobInterstitialListener extends AdListener {
        /**
         * Private, so only the enclosing tracker creates it.
         */
        private AdmobInterstitialListener() {
        }

        @Override
        public void onAdLoaded() {
            notifyLoaded(true);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            notifyFailed(errorCode);
        }

        @Override
        public void onAdOpened() {
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }

        @Override
        public void onAdClosed() {
            notifyClosed();
        }
    }
}
