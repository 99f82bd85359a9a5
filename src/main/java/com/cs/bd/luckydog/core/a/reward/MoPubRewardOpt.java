/*
 * Supplies MoPub rewarded videos, which the SDK loads and shows by ad unit id through static
 * MoPubRewardedVideos calls. Each load starts the AppLovin and MoPub SDKs and creates a new
 * MoPubRewardLinker as the SDK-wide listener. It then stores the ad unit id and requests a video
 * for it. isReady and show use the stored id, so they refer to the most recent load whatever
 * record they are given.
 */
package com.cs.bd.luckydog.core.a.reward;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.adpool.AdPresenter;
import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration;
import com.mopub.mobileads.MoPubRewardedVideo;
import com.mopub.mobileads.MoPubRewardedVideos;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts;

import java.util.HashMap;
import java.util.Map;

public class MoPubRewardOpt extends AdPresenter {
    private static final AdConfig config = new AdConfig(39, 4);
    public static volatile MoPubRewardOpt instance = new MoPubRewardOpt();

    /**
     * Written on every load and read by isReady and show for any record; it is null until the
     * first load.
     */
    private volatile String adUnitId;

    private MoPubRewardOpt() {
        super("MoPubRewardOpt", config);
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof MoPubRewardedVideo;
    }

    @Override
    public boolean isReady(AdRecord record) {
        // The record is ignored; readiness means the SDK holds a video for the last loaded unit
        // id.
        return MoPubRewardedVideos.hasRewardedVideo(adUnitId);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                MoPub.class,
                MoPubRewardedVideo.class,
        };
    }

    /**
     * A listener that only logs; loading in onLoad does not wait for SDK init to finish.
     */
    private SdkInitializationListener createInitListener() {
        return
                // Callback that indicates that the SDK has been initialized and is ready to load ads
                new SdkInitializationListener() {
                    @Override
                    public void onInitializationFinished() {
                        LuckyDogLog.logInfo("MoPub", "onInitializationFinished");
                    }
                };
    }

    @Override
    public void onLoad(AdRequestContext requestContext, final AdContracts.AdLoader outLoader) {
        final RewardAd rewardAd = (RewardAd) requestContext;

        outLoader.loadAd(config);
        outLoader.loadAdWithSettings(config, new AdContracts.AdInitializer() {
            @Override
            public void initialize(Context context, AdContracts.AdEventSink outSink, AdContracts.AdSourceIds outIds) {
                LuckyDogLog.logError("MoPubRewardOpt", "loadOutAd: 通过outLoader开始加载MoPub激励视频广告");
                // AppLovin and MoPub init both use the request's context.
                Context adContext = requestContext.context;
                AppLovinSdk.initializeSdk(adContext);

                final Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("npa", "1");

                SdkConfiguration.Builder configBuilder;
                configBuilder = new SdkConfiguration.Builder(outIds.getAdUnitId());
                configBuilder.withMediatedNetworkConfiguration(GooglePlayServicesAdapterConfiguration.class.getName(), requestParams);

                // SDK logging is DEBUG when the SDK parameters enable debug, and NONE otherwise.
                configBuilder.withLogLevel((LuckyDogSdk.getInstance().getParams().isDebugEnabled()) ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE);

                MoPub.initializeSdk(adContext, configBuilder.build(), createInitListener());

                // This object is what matches() recognises and what the linker is bound to, while
                // loading and showing use the static calls.
                MoPubRewardedVideo ad = new MoPubRewardedVideo();
                MoPubRewardLinker listener = new MoPubRewardLinker();
                listener.bind(ad, outSink);
                rewardAd.setListener(listener);
                // A single listener serves the whole SDK, so each load points callbacks at its own
                // new linker.
                MoPubRewardedVideos.setRewardedVideoListener(listener);
                // Loaded by ad unit id with no mediation settings; isReady and show look it up.
                adUnitId = outIds.getAdUnitId();
                MoPubRewardedVideos.loadRewardedVideo(adUnitId);
                EventStatistic.sendAdLoad(context, rewardAd.getAdId());
            }
        });
    }

    @Override
    public void show(AdRecord record, Activity context) {
        // If a later load has changed adUnitId, the video for that newer unit is the one shown.
        MoPubRewardedVideos.showRewardedVideo(adUnitId);
    }
}
