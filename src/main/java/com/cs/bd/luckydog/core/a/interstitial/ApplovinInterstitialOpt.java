/*
 * Supplies AppLovin MAX interstitials through one shared instance. prepare starts the AppLovin SDK
 * with the "max" mediation provider and turns test ads on or off from the SDK parameters. For each
 * load, onLoad's initializer builds a new MaxInterstitialAd for the loader's ad unit id and wires
 * a new ApplovinInterstitialListener to the ad, the sink and the request. Readiness comes from the
 * inherited one-hour age rule; show also checks the ad's own isReady.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts;

public class ApplovinInterstitialOpt extends FreshAdSource {
    private static final AdConfig config = new AdConfig(20, 2);
    public static volatile ApplovinInterstitialOpt instance = new ApplovinInterstitialOpt();

    private ApplovinInterstitialOpt() {
        super("ApplovinInterstitialOpt", config);
    }

    @Override
    public void show(AdRecord record, Activity activity) {
        MaxInterstitialAd ad = (MaxInterstitialAd) record.adObject;
        // Shown only when isReady(); otherwise show returns without displaying anything.
        if (ad.isReady()) {
            ad.showAd();
        }
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof MaxInterstitialAd;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                AppLovinSdk.class,
                MaxInterstitialAd.class,
        };
    }

    @Override
    public void prepare(AdRequestContext requestContext) throws Throwable {
        // Base preparation runs first; if it throws, the AppLovin setup below does not run.
        super.prepare(requestContext);

        Context context = requestContext.context.getApplicationContext();
        // The mediation provider is set before initializeSdk, so the SDK starts with it already
        // configured.
        AppLovinSdk.getInstance(context).setMediationProvider("max");
        AppLovinSdk.initializeSdk(context);
        // The test-ads flag is read from the SDK parameters on every prepare.
        boolean debug = LuckyDogSdk.getInstance().getParams().isTestAdsEnabled();
        AppLovinSdk.getInstance(context).getSettings().setTestAdsEnabled(debug);
    }

    @Override
    public void onLoad(AdRequestContext requestContext, final AdContracts.AdLoader outLoader) {
        final RewardAd rewardAd = (RewardAd) requestContext;
        outLoader.loadAd(config);
        outLoader.loadAdWithSettings(config, new AdContracts.AdInitializer() {
            @Override
            public void initialize(Context context, AdContracts.AdEventSink outSink, AdContracts.AdSourceIds outIds) {
                LuckyDogLog.logError("ApplovinInterstitialOpt", "loadOutAd: 通过outLoader开始加载Applovin");
                // Each load gets a new ad and listener; requestContext is the onLoad parameter
                // captured by the initializer.
                MaxInterstitialAd ad = new MaxInterstitialAd(outIds.getAdUnitId(), requestContext.context);
                ApplovinInterstitialListener listener = new ApplovinInterstitialListener(requestContext.tag);
                listener.bind(ad, outSink);
                rewardAd.setListener(listener);
                // Binding to the sink and to the request happens before loadAd, so the load
                // callback can be routed.
                ad.setListener(listener);
                ad.loadAd();

                // This uses the initializer's context, not the request's.
                EventStatistic.sendAdLoad(context, rewardAd.getAdId());
            }
        });
    }
}
