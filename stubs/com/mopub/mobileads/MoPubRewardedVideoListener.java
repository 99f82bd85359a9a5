/*
 * Stand-in for MoPub's rewarded video listener: the events of every rewarded video, each with its
 * ad unit id.
 */
package com.mopub.mobileads;

import java.util.Set;

/**
 * Has no playback-error event, unlike MoPub's listener.
 */
public interface MoPubRewardedVideoListener {

    void onRewardedVideoLoadSuccess(String adUnitId);

    void onRewardedVideoLoadFailure(String adUnitId, MoPubErrorCode errorCode);

    void onRewardedVideoStarted(String adUnitId);

    void onRewardedVideoClicked(String adUnitId);

    void onRewardedVideoCompleted(Set<String> adUnitIds, MoPubReward reward);

    void onRewardedVideoClosed(String adUnitId);
}
