package com.cs.bd.luckydog.core.a.interstitial;

import com.applovin.mediation.MaxAdListener;
import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;

/**
 * Acts both as the callback holder bound to a MaxInterstitialAd and as that ad's MaxAdListener.
 */
public class ApplovinInterstitialListener extends AdCallbackHolder implements MaxAdListener {
    public ApplovinInterstitialListener(String tag) {
        super(tag);
    }
}
