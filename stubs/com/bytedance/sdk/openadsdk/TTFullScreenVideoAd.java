/*
 * Stand-in for a Pangle full-screen video ad: a full-screen plain ad playing a 15 s "video".
 * Events: show, bar click on a tap, complete at the end, skip when closed before it, then close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.PlainAd;

public class TTFullScreenVideoAd {

    public static final long VIDEO_MILLIS = 15000L;
    private static final int COLOR = 0xFF37474F;

    private final AdSlot slot;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a screen drawn on the device with a fixed 15-second run, rather than a video fetched
     * by Pangle.
     */
    public void showFullScreenVideoAd(Activity activity) {
        PlainAd.showScreen(activity, "Sample video " + slot.getCodeId(), "Open", COLOR, VIDEO_MILLIS,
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
                            listener.onAdVideoBarClick();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (listener != null) {
                            listener.onVideoComplete();
                        }
                    }

                    @Override
                    public void onClose(boolean completed) {
                        if (listener != null) {
                            if (!completed) {
                                listener.onSkippedVideo();
                            }
                            listener.onAdClose();
                        }
                    }
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
