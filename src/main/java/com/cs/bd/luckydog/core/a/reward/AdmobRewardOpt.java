/*
 * Supplies Google rewarded videos through the SDK's shared RewardedVideoAd, with AdmobRewardLinker
 * as its one listener. onLoad attaches the linker first. The loader's initializer then starts the
 * SDK, binds the linker to the ad, the sink and the request, and loads; if the shared ad is
 * already loaded, it reports success at once. isAvailable reports the adapter name and flags MoPub
 * mediation. isReady asks the platform, and onRelease destroys the ad.
 */
package com.cs.bd.luckydog.core.a.reward;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.luckydog.core.adpool.AdPresenter;
import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts;

public class AdmobRewardOpt extends AdPresenter {
    private static final AdConfig config = new AdConfig(8, 4);
    public static volatile AdmobRewardOpt instance = new AdmobRewardOpt();

    private AdmobRewardOpt() {
        super("AdmobRewardOpt", config);
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof RewardedVideoAd;
    }

    @Override
    public boolean isAvailable(AdRequestContext requestContext, Object ad) {
        if (ad instanceof RewardedVideoAd) {
            RewardedVideoAd rewardedVideoAd = (RewardedVideoAd) ad;

            try {
                // Reading the name and sending the statistic are wrapped, so any Throwable is
                // logged and the base availability check still runs.
                String mediationName = rewardedVideoAd.getMediationAdapterClassName();
                LuckyDogLog.logInfo("AdmobRewardOpt", "canUse: Mediation Name:", mediationName);
                EventStatistic.sendAdRequestSuccess(requestContext.context, mediationName, requestContext.getAdId(), false);
                // A null name is skipped; only a name that starts with the "mopub" prefix marks
                // the request.
                if (mediationName != null && mediationName.startsWith("mopub")) {
                    requestContext.markMoPubMediation();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                LuckyDogLog.logErrorWithThrowable("AdmobRewardOpt", "canUse: 获取 Mediation Name 发生异常：", e);
            }
        }

        return super.isAvailable(requestContext, ad);
    }

    @Override
    public void onRelease(AdRequestContext requestContext, Object ad) {
        // The base release runs first, then the video ad is destroyed with the request's context.
        super.onRelease(requestContext, ad);
        if (ad instanceof RewardedVideoAd) {
            ((RewardedVideoAd) ad).destroy(requestContext.context);
        }
    }

    @Override
    public boolean isReady(AdRecord record) {
        // Cast assumes record.adObject is a RewardedVideoAd; readiness is purely the platform's
        // isLoaded().
        return ((RewardedVideoAd) record.adObject).isLoaded();
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                MobileAds.class,
                RewardedVideoAd.class,
        };
    }

    @Override
    public void onLoad(AdRequestContext requestContext, final AdContracts.AdLoader outLoader) {
        // 先为共享的激励视频实例挂上监听
        MobileAds.getRewardedVideoAdInstance(requestContext.context)
                .setRewardedVideoAdListener(AdmobRewardLinker.instance);

        final RewardAd rewardAd = (RewardAd) requestContext;

        // 加载广告
        outLoader.loadAd(config);
        outLoader.loadAdWithSettings(config, new AdContracts.AdInitializer() {
            @Override
            public void initialize(Context context, AdContracts.AdEventSink outSink, AdContracts.AdSourceIds outIds) {
                // The shared instance is fetched with the initializer's context, while the SDK is
                // started with the request's application context.
                RewardedVideoAd rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);

                MobileAds.initialize(requestContext.context.getApplicationContext(),
                        outIds.getSourceInitId());
                AdmobRewardLinker linker = AdmobRewardLinker.instance;
                // The listener is set again here, as at the start of onLoad, and bound before
                // loadAd so load callbacks reach the sink.
                rewardedVideoAd.setRewardedVideoAdListener(linker);
                linker.bind(rewardedVideoAd, outSink);
                rewardAd.setListener(linker);

                rewardedVideoAd.loadAd(outIds.getAdUnitId(), new AdRequest.Builder().build());

                // Checked straight after loadAd. If the shared instance already held a loaded ad,
                // the linker is told it loaded. Otherwise the load statistic is sent, and success
                // waits for onRewardedVideoAdLoaded.
                if (!rewardedVideoAd.isLoaded()) {
                    LuckyDogLog.logError(rewardAd.tag, "loadOutAd: 通过 admob.loadAd 获取广告");
                    EventStatistic.sendAdLoad(context, rewardAd.getAdId());
                } else {
                    LuckyDogLog.logError(rewardAd.tag, "loadOutAd: 当前 Admob 平台已经存在缓存好的广告，直接判定加载成功");
                    linker.notifyLoaded(true);
                }
            }
        });
    }

    @Override
    public void show(AdRecord record, Activity context) {
        ((RewardedVideoAd) record.adObject).show();
    }
}
