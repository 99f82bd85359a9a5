/*
 * Stand-in for a Pangle reward video ad: a full-screen plain ad playing a 15 s "video". Events:
 * show, bar click on a tap, complete then reward verified at the end, skip when closed before it,
 * then close.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.ads.PlainAd;

public class TTRewardVideoAd {

    public static final long VIDEO_MILLIS = 15000L;
    private static final int COLOR = 0xFF2E7D32;

    private final AdSlot slot;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        this.slot = slot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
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
                            // The reward is always reported as verified, with the slot's amount
                            // and name and without Pangle's server-side check; this stub never
                            // calls onVideoError.
                            listener.onRewardVerify(true, slot.getRewardAmount(), slot.getRewardName());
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

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verify, int amount, String name);

        void onSkippedVideo();
    }
}
