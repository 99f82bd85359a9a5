/*
 * Lists the reward and interstitial presenters for each ad network and picks the ad id for each ad
 * kind. The array order is passed straight to the pool's request contexts.
 */
package com.cs.bd.luckydog.core.adpool;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.a.interstitial.AdmobInterstitialOpt;
import com.cs.bd.luckydog.core.a.interstitial.ApplovinInterstitialOpt;
import com.cs.bd.luckydog.core.a.interstitial.MoPubInterstitialOpt;
import com.cs.bd.luckydog.core.a.reward.AdmobRewardOpt;
import com.cs.bd.luckydog.core.a.reward.ApplovinRewardOpt;
import com.cs.bd.luckydog.core.a.reward.MoPubRewardOpt;

public class AdConfig {

    public static final AdPresenter[] rewardTypes = new AdPresenter[]{
            AdmobRewardOpt.instance,
            ApplovinRewardOpt.instance,
            MoPubRewardOpt.instance,
    };

    public static final AdPresenter[] interstitialTypes = new AdPresenter[]{
            AdmobInterstitialOpt.instance,
            ApplovinInterstitialOpt.instance,
            MoPubInterstitialOpt.instance,
    };

    /**
     * Test mode returns the test id and otherwise the production id; the choice is read on each
     * call, so it follows the SDK's current mode.
     */
    static int getRewardAdId() {
        return LuckyDogSdk.getInstance().isTestMode() ? 680 : 8231;
    }

    static int getInterstitialAdId() {
        return LuckyDogSdk.getInstance().isTestMode() ? 679 : 8230;
    }
}
