/*
 * Stand-in for AppLovin MAX's rewarded ad listener: the ad events plus the video's start, its end
 * and the reward.
 */
package com.applovin.mediation;

public interface MaxRewardedAdListener extends MaxAdListener {

    void onRewardedVideoStarted(MaxAd ad);

    void onRewardedVideoCompleted(MaxAd ad);

    void onUserRewarded(MaxAd ad, MaxReward reward);
}
