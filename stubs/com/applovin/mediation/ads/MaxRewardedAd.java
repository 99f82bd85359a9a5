/*
 * Stand-in for AppLovin MAX's rewarded ad: one per ad unit id (see MaxFullscreenAd for how it loads
 * and shows). It plays a 15 s "video": started when shown, completed then rewarded at the end.
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends MaxFullscreenAd {

    public static final long VIDEO_MILLIS = 15000L;
    private static final int COLOR = 0xFF00838F;
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, Context context) {
        MaxRewardedAd ad = INSTANCES.get(adUnitId);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, context.getApplicationContext());
            INSTANCES.put(adUnitId, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        listen(listener);
    }

    public void showAd() {
        show("video", COLOR, VIDEO_MILLIS);
    }

    @Override
    void onVideoStarted(MaxAdListener listener) {
        if (listener != null) {
            ((MaxRewardedAdListener) listener).onRewardedVideoStarted(this);
        }
    }

    @Override
    void onVideoCompleted(MaxAdListener listener) {
        if (listener != null) {
            ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(this);
            ((MaxRewardedAdListener) listener).onUserRewarded(this, new MaxReward() {
            });
        }
    }
}
