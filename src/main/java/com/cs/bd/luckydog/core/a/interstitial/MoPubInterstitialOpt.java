/*
 * Supplies MoPub interstitials through one shared instance. On each load the initializer starts
 * the AppLovin SDK, then the MoPub SDK with the loader's ad unit id and a mediated-network setting
 * for the Google Play Services adapter. It then builds a MoPubInterstitial, binds the shared
 * MoPubInterstitialLinker to it, the sink and the request, and loads. Readiness comes from the
 * inherited one-hour age rule; show also checks the interstitial's isReady.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinSdk;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.GooglePlayServicesAdapterConfiguration;
import com.mopub.mobileads.MoPubInterstitial;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts;

import java.util.HashMap;
import java.util.Map;

public class MoPubInterstitialOpt extends FreshAdSource {
    private static final AdConfig config = new AdConfig(39, 2);
    public static volatile MoPubInterstitialOpt instance = new MoPubInterstitialOpt();

    private MoPubInterstitialOpt() {
        super("MoPubInterstitialOpt", config);
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof MoPubInterstitial;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                MoPub.class,
                MoPubInterstitial.class,
        };
    }

    /**
     * Returns a new listener that only logs the end of the start. Loading in onLoad starts without
     * waiting for it.
     */
    private SdkInitializationListener createInitListener() {
        return // Callback that indicates that the SDK has been initialized and is ready to load ads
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
                LuckyDogLog.logError("MoPubInterstitialOpt", "loadOutAd: 通过outLoader开始加载MoPub插屏广告");
                // SDK init and the interstitial both use the request's context.
                Context adContext = requestContext.context;
                // AppLovin is started here on every load, not in a prepare override as the
                // AppLovin sources do it.
                AppLovinSdk.initializeSdk(adContext);

                // The settings are keyed by the adapter's class name and apply only to that
                // mediated network.
                final Map<String, String> requestParams = new HashMap<String, String>();
                requestParams.put("npa", "1");

                SdkConfiguration.Builder configBuilder;
                // The same ad unit id from the loader configures the SDK and creates the
                // interstitial.
                configBuilder = new SdkConfiguration.Builder(outIds.getAdUnitId());
                configBuilder.withMediatedNetworkConfiguration(GooglePlayServicesAdapterConfiguration.class.getName(), requestParams);

                // SDK logging is DEBUG when the SDK parameters enable debug, and NONE otherwise.
                configBuilder.withLogLevel((LuckyDogSdk.getInstance().getParams().isDebugEnabled()) ? MoPubLog.LogLevel.DEBUG : MoPubLog.LogLevel.NONE);

                MoPub.initializeSdk(adContext, configBuilder.build(), createInitListener());

                MoPubInterstitial ad = new MoPubInterstitial(adContext, outIds.getAdUnitId());
                // Every MoPub interstitial load is bound to this one shared linker instance.
                MoPubInterstitialLinker listener = MoPubInterstitialLinker.instance;
                listener.bind(ad, outSink);
                rewardAd.setListener(listener);
                ad.setInterstitialAdListener(listener);
                ad.load();
                // Sent once load() has been called, using the initializer's context.
                EventStatistic.sendAdLoad(context, rewardAd.getAdId());
            }
        });
    }

    @Override
    public void show(AdRecord record, Activity activity) {
        MoPubInterstitial ad = (MoPubInterstitial) record.adObject;
        // If the ad is not ready, show returns without displaying anything.
        if (ad.isReady()) {
            ad.show();
        }
    }
}
