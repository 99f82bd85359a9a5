/*
 * Stand-in for AppLovin MAX's interstitial ad (see MaxFullscreenAd for how it loads and shows).
 */
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd extends MaxFullscreenAd {

    private static final int COLOR = 0xFFEF6C00;

    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId, context);
    }

    public void setListener(MaxAdListener listener) {
        listen(listener);
    }

    public void showAd() {
        // Shows a plain coloured screen, not an ad from a network.
        show("ad", COLOR, 0);
    }
}
