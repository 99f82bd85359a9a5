/*
 * Stand-in for MoPub's rewarded videos, kept by ad unit id with one listener for all: a plain ad
 * that loads on the main thread and plays a 15 s "video" full screen over the app's screen in
 * front. Events: load success (or failure without an ad unit id); started when shown, clicked on a
 * tap, completed (with the reward) at the end, closed on close.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.mopub.common.MediationSettings;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.ads.ForegroundActivity;
import standin.ads.PlainAd;

public class MoPubRewardedVideos {

    public static final long VIDEO_MILLIS = 15000L;
    private static final int COLOR = 0xFFAD1457;
    private static final Set<String> LOADED = new HashSet<>();
    private static MoPubRewardedVideoListener listener;

    private MoPubRewardedVideos() {
    }

    public static void setRewardedVideoListener(MoPubRewardedVideoListener rewardedVideoListener) {
        listener = rewardedVideoListener;
    }

    /**
     * The settings are ignored, and any non-empty id loads at once with no request. MoPub's call
     * instead fetches an ad over the network and hands the settings to mediated networks.
     */
    public static void loadRewardedVideo(String adUnitId, MediationSettings... settings) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MoPubRewardedVideoListener l = listener;
            if (TextUtils.isEmpty(adUnitId)) {
                if (l != null) {
                    l.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.MISSING_AD_UNIT_ID);
                }
                return;
            }
            LOADED.add(adUnitId);
            if (l != null) {
                l.onRewardedVideoLoadSuccess(adUnitId);
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return LOADED.contains(adUnitId);
    }

    public static void showRewardedVideo(String adUnitId) {
        Activity activity = ForegroundActivity.get();
        if (!LOADED.contains(adUnitId) || activity == null) {
            Log.w("MoPubRewardedVideos", "show: nothing loaded for " + adUnitId + " or no screen in front");
            return;
        }
        LOADED.remove(adUnitId);
        final MoPubRewardedVideoListener l = listener;
        PlainAd.showScreen(activity, "Sample video " + adUnitId, "Open", COLOR, VIDEO_MILLIS, new PlainAd.ScreenListener() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onRewardedVideoStarted(adUnitId);
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onRewardedVideoClicked(adUnitId);
                }
            }

            @Override
            public void onComplete() {
                if (l != null) {
                    l.onRewardedVideoCompleted(Collections.singleton(adUnitId), new MoPubReward());
                }
            }

            @Override
            public void onClose(boolean completed) {
                if (l != null) {
                    l.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }
}
