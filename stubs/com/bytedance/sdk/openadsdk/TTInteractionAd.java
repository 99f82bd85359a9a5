/*
 * Stand-in for a Pangle interaction (interstitial) ad: a full-screen plain ad with a close button.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.PlainAd;

public class TTInteractionAd {

    private static final int COLOR = 0xFF8E24AA;

    private final AdSlot slot;
    private AdInteractionListener listener;

    TTInteractionAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Pangle shows the interstitial creative it served, but this stub draws a placeholder screen
     * titled with the slot's code id and relays its show, click and close to the listener.
     */
    public void showInteractionAd(Activity activity) {
        PlainAd.showScreen(activity, "Sample ad " + slot.getCodeId(), "Open", COLOR, 0,
                new PlainAd.ScreenListener() {
                    @Override
                    public void onShow() {
                        if (listener != null) {
                            listener.onAdShow();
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
                            listener.onAdDismiss();
                        }
                    }
                });
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();
    }
}
