/*
 * Turns MoPub interstitial callbacks into AdCallbackHolder notifications. Through listenForFinish
 * it also watches MoPub's MoPubActivity and MraidActivity ad activities. A single shared instance
 * is bound on every MoPub interstitial load.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;
import com.mopub.mobileads.MoPubActivity;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MraidActivity;

public class MoPubInterstitialLinker extends AdCallbackHolder implements MoPubInterstitial.InterstitialAdListener {
    public static final MoPubInterstitialLinker instance = new MoPubInterstitialLinker();

    public MoPubInterstitialLinker() {
        super("MoPubInterstitialLinker");
        // Each registration has its own try, so if the first activity class fails the second is
        // still registered; errors are only printed.
        try {
            listenForFinish("MoPubInterstitialLinker", MoPubActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            listenForFinish("MoPubInterstitialLinker", MraidActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        notifyLoaded(true);
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // The error enum's ordinal is passed as the numeric code, so the number depends on the
        // order in which the constants are declared.
        notifyFailed(errorCode.ordinal());
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        notifyShown();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        notifyClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        notifyClosed();
    }
}
