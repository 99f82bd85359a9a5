package com.cs.bd.luckydog.core.a.reward;

import com.applovin.mediation.MaxRewardedAdListener;
import com.cs.bd.luckydog.core.adpool.AdCallbackHolder;
import com.facebook.ads.AudienceNetworkActivity;

/**
 * One shared instance; every ApplovinRewardOpt load binds it to the MaxRewardedAd for that load.
 */
public class ApplovinRewardLinker extends AdCallbackHolder implements MaxRewardedAdListener {
    public static final ApplovinRewardLinker instance = new ApplovinRewardLinker();

    public ApplovinRewardLinker() {
        super("ApplovinRewardLinker");
        try {
            // Registration failure is only printed; construction still completes.
            listenForClose("ApplovinRewardLinker", AudienceNetworkActivity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
