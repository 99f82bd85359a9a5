/*
 * Extends the interstitial listener, so load, failure, display, click, hide and display failure
 * map the same way. It adds the rewarded callbacks: completion is notified, while start and reward
 * are only logged. One shared instance serves every AppLovin rewarded load.
 */
package com.cs.bd.luckydog.core.a.reward;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.cs.bd.luckydog.core.a.interstitial.ApplovinInterstitialListener;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.facebook.ads.AudienceNetworkActivity;

public class ApplovinRewardLinker extends ApplovinInterstitialListener implements MaxRewardedAdListener {
    public static final ApplovinRewardLinker instance = new ApplovinRewardLinker();

    public ApplovinRewardLinker() {
        super("ApplovinRewardLinker");
        // Registration errors are printed and swallowed, so the shared instance is still built.
        try {
            listenForClose("ApplovinRewardLinker", AudienceNetworkActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoStarted(MaxAd ad) {
        LuckyDogLog.logInfo(tag, "onRewardedVideoStarted");
    }

    @Override
    public void onRewardedVideoCompleted(MaxAd ad) {
        notifyCompleted();
    }

    @Override
    public void onUserRewarded(MaxAd ad, MaxReward reward) {
        LuckyDogLog.logInfo(tag, "onUserRewarded");
    }
}
