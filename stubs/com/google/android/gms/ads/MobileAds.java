/*
 * Stand-in for Google Mobile Ads' entry point (the API with the process-wide rewarded video
 * object): starting it follows the app's screens so its ads can show over the one in front.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import standin.ads.ForegroundActivity;

public class MobileAds {

    static final String TAG = "MobileAds";
    private static RewardedVideoAd rewardedVideoAd;

    private MobileAds() {
    }

    public static void initialize(Context context, String applicationId) {
        Log.i(TAG, "initialize: app id " + applicationId);
        ForegroundActivity.watch(context);
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context.getApplicationContext());
        }
        return rewardedVideoAd;
    }
}
