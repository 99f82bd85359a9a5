/*
 * Turns Google rewarded-video callbacks into AdCallbackHolder notifications. Through
 * listenForClose it also watches the Audience Network activity. AdmobRewardOpt shares one instance
 * and sets it as the listener on the SDK's rewarded-video instance.
 */
package com.cs.bd.luckydog.core.a.reward;

import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.facebook.ads.AudienceNetworkActivity;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobRewardLinker extends AdCallbackHolder implements RewardedVideoAdListener {
    public static final AdmobRewardLinker instance = new AdmobRewardLinker();

    public AdmobRewardLinker() {
        super("AdmobRewardLinker");
        LuckyDogLog.logInfo(tag, "AdmobRewardLinker: 创建实例");
        // Any Throwable from registering is printed and swallowed, so the shared instance is still
        // built.
        try {
            listenForClose("AdmobRewardLinker", AudienceNetworkActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        notifyLoaded(true);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        notifyFailed(errorCode);
    }

    @Override
    public void onRewardedVideoAdOpened() {
        notifyShown();
    }

    /**
     * The start of the video and the reward grant are only logged; completion is signalled through
     * onRewardedVideoCompleted.
     */
    @Override
    public void onRewardedVideoStarted() {
        LuckyDogLog.logInfo(tag, "onRewardedVideoStarted");
    }

    /**
     * Leaving the application is counted as a click.
     */
    @Override
    public void onRewardedVideoAdLeftApplication() {
        notifyClicked();
    }

    @Override
    public void onRewardedVideoCompleted() {
        notifyCompleted();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        LuckyDogLog.logInfo(tag, "onRewarded");
    }

    @Override
    public void onRewardedVideoAdClosed() {
        notifyClosed();
    }
}
