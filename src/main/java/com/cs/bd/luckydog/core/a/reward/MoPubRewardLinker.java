/*
 * Turns MoPub rewarded-video callbacks, which arrive by ad unit id, into AdCallbackHolder
 * notifications. Through listenForFinish it also watches the MRAID video player and rewarded MRAID
 * activities. MoPubRewardOpt creates a new one for each load.
 */
package com.cs.bd.luckydog.core.a.reward;

import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubReward;
import com.mopub.mobileads.MoPubRewardedVideoListener;
import com.mopub.mobileads.MraidVideoPlayerActivity;
import com.mopub.mobileads.RewardedMraidActivity;

import java.util.Set;

public class MoPubRewardLinker extends AdCallbackHolder implements MoPubRewardedVideoListener {
    public MoPubRewardLinker() {
        super("MoPubRewardLinker");
        // Each registration has its own try, so one failing does not stop the other; errors are
        // only printed.
        try {
            listenForFinish("MoPubRewardLinker", MraidVideoPlayerActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            listenForFinish("MoPubRewardLinker", RewardedMraidActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoLoadSuccess(String adUnitId) {
        notifyLoaded(true);
    }

    @Override
    public void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode) {
        // The error enum's ordinal is passed as the code, so the number depends on the order of
        // the constants.
        notifyFailed(errorCode.ordinal());
    }

    @Override
    public void onRewardedVideoStarted(String adUnitId) {
        // The start of the video, not an open callback, marks the ad as shown.
        notifyShown();
    }

    @Override
    public void onRewardedVideoClicked(String adUnitId) {
        notifyClicked();
    }

    @Override
    public void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward) {
        notifyCompleted();
    }

    @Override
    public void onRewardedVideoClosed(String adUnitId) {
        notifyClosed();
    }
}
