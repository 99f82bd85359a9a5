/*
 * Forwards AppLovin MAX ad callbacks to AdCallbackHolder notifications; ApplovinRewardLinker
 * extends this class and inherits these mappings.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;

public class ApplovinInterstitialListener extends AdCallbackHolder implements MaxAdListener {
    public ApplovinInterstitialListener(String tag) {
        super(tag);
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        notifyLoaded(true);
    }

    @Override
    public void onAdLoadFailed(String adUnitId, int errorCode) {
        notifyFailed(errorCode);
    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
        notifyShown();
    }

    @Override
    public void onAdClicked(MaxAd ad) {
        notifyClicked();
    }

    @Override
    public void onAdHidden(MaxAd ad) {
        notifyClosed();
    }

    /**
     * A failed display is reported as a close, not as a failure, so the show ends the same way a
     * dismissed ad does.
     */
    @Override
    public void onAdDisplayFailed(MaxAd ad, int errorCode) {
        notifyClosed();
    }
}
