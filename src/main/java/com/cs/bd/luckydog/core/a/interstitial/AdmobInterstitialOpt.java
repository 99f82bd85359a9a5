/*
 * Supplies interstitial ads from the Google Mobile Ads SDK through one shared instance. onLoad
 * treats the request as a RewardAd and gives the loader an initializer. The initializer starts the
 * SDK and builds an InterstitialAd on the application context. It then links an
 * AdmobInterstitialTracker to the ad, the loader's event sink and the request, and starts the
 * load. isAvailable reports the mediation adapter name before using the inherited check. Readiness
 * comes from the inherited one-hour age rule, and show displays the stored ad object.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts;

public class AdmobInterstitialOpt extends FreshAdSource {
    /**
     * The same settings are passed to the constructor and to both loader calls in onLoad.
     */
    private static final AdConfig config = new AdConfig(8, 2);

    public static final AdmobInterstitialOpt instance = new AdmobInterstitialOpt();
    private AdmobInterstitialOpt() {
        super("AdmobInterstitialOpt", config);
    }

    @Override
    protected Class[] getAdClasses() {
        // The reported classes are the ad type that matches() accepts and the SDK's activity.
        return new Class[]{
                InterstitialAd.class,
                AdActivity.class,
        };
    }

    @Override
    public void onLoad(AdRequestContext requestContext, final AdContracts.AdLoader outLoader) {
        // Unchecked cast: the request context must be a RewardAd, because the initializer reads
        // its context, tag and ad id and sets its listener.
        final RewardAd rewardAd = (RewardAd) requestContext;

        outLoader.loadAd(config);
        outLoader.loadAdWithSettings(config, new AdContracts.AdInitializer() {
            @Override
            public void initialize(Context context, AdContracts.AdEventSink outSink, AdContracts.AdSourceIds outIds) {
                // Started with the loader's init id on rewardAd.context; the ad itself is built on
                // the application context.
                MobileAds.initialize(rewardAd.context, outIds.getSourceInitId());

                AdmobInterstitialTracker tracker = new AdmobInterstitialTracker(rewardAd.tag);
                InterstitialAd ad = new InterstitialAd(rewardAd.context.getApplicationContext());
                ad.setAdUnitId(outIds.getAdUnitId());
                ad.setAdListener(tracker.getListener());

                // The tracker is bound to the ad and sink, and set on the request, before loadAd,
                // so load callbacks have somewhere to go.
                tracker.bind(ad, outSink);
                rewardAd.setListener(tracker);

                // 开始加载
                AdRequest request = new AdRequest.Builder().build();
                ad.loadAd(request);
                LuckyDogLog.logError("AdmobInterstitialOpt", "loadOutAd: 通过 admob.loadAd 获取广告");

                // Sent as soon as the request starts, not when it finishes.
                EventStatistic.sendAdLoad(rewardAd.context, rewardAd.getAdId());
            }
        });
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof InterstitialAd;
    }

    @Override
    public boolean isAvailable(AdRequestContext requestContext, Object ad) {
        if (ad instanceof InterstitialAd) {
            InterstitialAd interstitialAd = (InterstitialAd) ad;

            try {
                // Any Throwable from reading the adapter name or sending the statistic is logged
                // and swallowed, so the base availability check still decides the result.
                String mediationName = interstitialAd.getMediationAdapterClassName();
                LuckyDogLog.logInfo("AdmobInterstitialOpt", "canUse: Mediation Name:", mediationName);
                EventStatistic.sendAdRequestSuccess(requestContext.context, mediationName, requestContext.getAdId(), false);
            } catch (Throwable e) {
                e.printStackTrace();
                LuckyDogLog.logErrorWithThrowable("AdmobInterstitialOpt", "canUse: 获取 Mediation Name 发生异常：", e);
            }
        }

        return super.isAvailable(requestContext, ad);
    }

    /**
     * Casts without a check, so record.adObject must be an InterstitialAd, the type matches() accepts.
     * Unlike the other sources, there is no readiness check before show().
     */
    @Override
    public void show(AdRecord record, Activity context) {
        ((InterstitialAd) record.adObject).show();
    }
}
