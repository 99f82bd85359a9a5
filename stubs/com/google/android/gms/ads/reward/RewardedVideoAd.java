/*
 * Stand-in for Google Mobile Ads' process-wide rewarded video (MobileAds.getRewardedVideoAdInstance):
 * a plain ad that loads on the main thread and plays a 15 s "video" full screen over the app's
 * screen in front. Events: loaded (or failed without an ad unit id); opened and started when
 * shown, left application on a tap, completed then rewarded at the end, closed on close. A load
 * while an ad is loaded or loading does nothing; destroy drops the loaded ad and the listener.
 */
package com.google.android.gms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import standin.ads.ForegroundActivity;
import standin.ads.PlainAd;

public class RewardedVideoAd {

    public static final long VIDEO_MILLIS = 15000L;
    private static final String TAG = "RewardedVideoAd";
    private static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    private static final int COLOR = 0xFF6A1B9A;

    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loading;
    private boolean loaded;
    private String adapter;

    public RewardedVideoAd(Context context) {
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        if (loading || loaded) {
            return;
        }
        loading = true;
        this.adUnitId = adUnitId;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (TextUtils.isEmpty(adUnitId)) {
                if (listener != null) {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
                }
                return;
            }
            loaded = true;
            adapter = ADAPTER;
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public String getMediationAdapterClassName() {
        return adapter;
    }

    public void destroy(Context context) {
        loaded = false;
        listener = null;
    }

    public void show() {
        Activity activity = ForegroundActivity.get();
        if (!loaded || activity == null) {
            Log.w(TAG, "show: nothing loaded or no screen in front");
            return;
        }
        loaded = false;
        final RewardedVideoAdListener l = listener;
        PlainAd.showScreen(activity, "Sample video " + adUnitId, "Open", COLOR, VIDEO_MILLIS, new PlainAd.ScreenListener() {
            @Override
            public void onShow() {
                if (l != null) {
                    l.onRewardedVideoAdOpened();
                    l.onRewardedVideoStarted();
                }
            }

            @Override
            public void onClick() {
                if (l != null) {
                    l.onRewardedVideoAdLeftApplication();
                }
            }

            @Override
            public void onComplete() {
                if (l != null) {
                    l.onRewardedVideoCompleted();
                    l.onRewarded(new RewardItem() {
                    });
                }
            }

            @Override
            public void onClose(boolean completed) {
                if (l != null) {
                    l.onRewardedVideoAdClosed();
                }
            }
        });
    }
}
