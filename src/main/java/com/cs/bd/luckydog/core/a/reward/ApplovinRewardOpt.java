/*
 * Supplies AppLovin MAX rewarded ads through one shared instance. prepare starts the AppLovin SDK
 * with the "max" mediation provider and sets test ads from the SDK parameters. onLoad's
 * initializer fetches the rewarded ad for the loader's ad unit id, binds the shared
 * ApplovinRewardLinker to it and the sink, and loads. isReady and show both defer to the ad's own
 * isReady.
 */
package com.cs.bd.luckydog.core.a.reward;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.adpool.AdPresenter;
import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts;

public class ApplovinRewardOpt extends AdPresenter {
    private static final AdConfig config = new AdConfig(50, 4);
    public static volatile ApplovinRewardOpt instance = new ApplovinRewardOpt();

    private ApplovinRewardOpt() {
        super("ApplovinRewardOpt", config);
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof MaxRewardedAd;
    }

    @Override
    public boolean isReady(AdRecord record) {
        return ((MaxRewardedAd) record.adObject).isReady();
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                AppLovinSdk.class,
                MaxRewardedAd.class,
        };
    }

    @Override
    public void prepare(AdRequestContext requestContext) throws Throwable {
        // Base preparation runs first; a throw there skips the AppLovin setup.
        super.prepare(requestContext);

        Context context = requestContext.context.getApplicationContext();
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
                LuckyDogLog.logError("ApplovinRewardOpt", "loadOutAd: 通过outLoader开始加载Applovin");
                // The ad comes from getInstance rather than being constructed, which is why the
                // ready check after loadAd can find an ad that is already loaded.
                MaxRewardedAd ad = MaxRewardedAd.getInstance(outIds.getAdUnitId(), requestContext.context);
                ApplovinRewardLinker listener = ApplovinRewardLinker.instance;
                listener.bind(ad, outSink);
                ad.setListener(listener);
                ad.loadAd();
                // If the ad is ready straight after loadAd, success is reported to the linker at
                // once. Otherwise the load statistic is sent, and success waits for onAdLoaded.
                if (!ad.isReady()) {
                    EventStatistic.sendAdLoad(context, rewardAd.getAdId());
                } else {
                    LuckyDogLog.logError(rewardAd.tag, "loadOutAd: 当前 Applovin 平台已存在缓存好的广告，直接判定加载成功");
                    listener.notifyLoaded(true);
                }
            }
        });
    }

    @Override
    public void show(AdRecord record, Activity context) {
        MaxRewardedAd ad = (MaxRewardedAd) record.adObject;
        // Shown only when isReady(); otherwise show does nothing.
        if (ad.isReady()) {
            ad.showAd();
        }
    }
}
