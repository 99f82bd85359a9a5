/*
 * Part of the maker's ad SDK stand-in: the sources the SDK loads itself, from the Pangle and GDT
 * stand-ins, by network type (64 Pangle, 62 GDT) and ad style. The ad's later click and close go
 * to the request's listener; its show is logged as statistics.
 */
package com.cs.bd.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cs.bd.ad.config.source.AdSourceConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADDataAdapter;

import java.util.Collections;
import java.util.List;

final class AdSourceLoads {

    static final int ERROR_UNSUPPORTED = 24;
    /** The response type that asks for a template (SDK-drawn) ad. */
    static final int RESPONSE_TEMPLATE = 2;

    private AdSourceLoads() {
    }

    static void load(com.cs.bd.ad.k.a_2 params, AdSourceConfig source, AdSdkApi.Load.Attempt attempt) {
        Context context = params.context;
        String unitId = source.getAdUnitId();
        if (source.d() == 64) {
            AdSlot slot = new AdSlot.Builder().setCodeId(unitId).setAdCount(1).build();
            TTAdNative loader = TTAdSdk.getAdManager().createAdNative(context);
            switch (source.n()) {
                case 8:
                    loader.loadSplashAd(slot, new TTAdNative.SplashAdListener() {
                        @Override
                        public void onSplashAdLoad(TTSplashAd ad) {
                            attempt.onAds(Collections.singletonList(ad));
                        }

                        @Override
                        public void onError(int code, String message) {
                            attempt.onErrorCode(code);
                        }
                    });
                    return;
                case 2:
                    loader.loadInteractionAd(slot, new TTAdNative.InteractionAdListener() {
                        @Override
                        public void onInteractionAdLoad(TTInteractionAd ad) {
                            ad.setAdInteractionListener(new TTInteractionAd.AdInteractionListener() {
                                @Override
                                public void onAdClicked() {
                                    attempt.onClick(ad);
                                }

                                @Override
                                public void onAdShow() {
                                    attempt.onShow(ad);
                                }

                                @Override
                                public void onAdDismiss() {
                                    attempt.onClose(ad);
                                }
                            });
                            attempt.onAds(Collections.singletonList(ad));
                        }

                        @Override
                        public void onError(int code, String message) {
                            attempt.onErrorCode(code);
                        }
                    });
                    return;
                case 6:
                    loader.loadFeedAd(slot, new TTAdNative.FeedAdListener() {
                        @Override
                        public void onFeedAdLoad(List<TTFeedAd> ads) {
                            attempt.onAds(ads);
                        }

                        @Override
                        public void onError(int code, String message) {
                            attempt.onErrorCode(code);
                        }
                    });
                    return;
                default:
                    break;
            }
        } else if (source.d() == 62) {
            if (source.n() == 2) {
                attempt.onAds(Collections.singletonList(new UnifiedInterstitialAD(unitId,
                        new UnifiedInterstitialAD.EventListener() {
                            @Override
                            public void onADExposure(Object ad) {
                                attempt.onShow(ad);
                            }

                            @Override
                            public void onADClicked(Object ad) {
                                attempt.onClick(ad);
                            }

                            @Override
                            public void onADClosed(Object ad) {
                                attempt.onClose(ad);
                            }
                        })));
                return;
            }
            if (source.n() == 3) {
                boolean template = params.responseConfig != null && params.responseConfig.adType == RESPONSE_TEMPLATE;
                attempt.onAds(Collections.singletonList(template
                        ? new NativeExpressADView(context, unitId, new NativeExpressADView.EventListener() {
                            @Override
                            public void onADExposure(Object ad) {
                                attempt.onShow(ad);
                            }

                            @Override
                            public void onADClicked(Object ad) {
                                attempt.onClick(ad);
                            }
                        })
                        : new NativeUnifiedADDataAdapter(context, unitId, new NativeUnifiedADDataAdapter.EventListener() {
                            @Override
                            public void onADExposed(Object ad) {
                                attempt.onShow(ad);
                            }

                            @Override
                            public void onADClicked(Object ad) {
                                attempt.onClick(ad);
                            }
                        })));
                return;
            }
        }
        attempt.onErrorCode(ERROR_UNSUPPORTED);
    }
}
