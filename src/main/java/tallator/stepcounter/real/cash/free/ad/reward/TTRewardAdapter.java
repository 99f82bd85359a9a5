/*
 * Loads and shows TT reward videos. onLoad gives the framework loader an initializer that builds
 * an AdSlot from the source's ad unit id. That initializer requests a reward video with one
 * TTRewardLinker, which reports load results and playback events back through the framework
 * callback. showAd plays the loaded TTRewardVideoAd over the activity.
 */
package tallator.stepcounter.real.cash.free.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts;

public class TTRewardAdapter extends RewardAdAdapterBase {

    /**
     * Static and shared by all instances; the same object goes to the superclass and to both
     * loader calls.
     */
    private final static AdConfig config = new AdConfig(64, 4);

    /**
     * One linker per adapter, reused for every load through this adapter.
     */
    private final TTRewardLinker rewardListener = new TTRewardLinker();

    public TTRewardAdapter() {
        super("TTRewardOpt", config);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                TTRewardVideoAd.class
        };
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof TTRewardVideoAd;
    }

    @Override
    public void onLoad(AdRequestContext context, AdContracts.AdLoader loader) {
        super.onLoad(context, loader);
        loader.loadAd(config);
        loader.loadAdWithSettings(config, new AdContracts.AdInitializer() {
            @Override
            public void initialize(Context context, AdContracts.AdEventSink callback, AdContracts.AdSourceIds args) {

                // Only the ad unit id comes from the request; every other slot setting is fixed
                // for all loads.
                AdSlot adSlot =
                        new AdSlot.Builder()
                                .setCodeId(args.getAdUnitId())//广告位id
                                .setSupportDeepLink(true)
                                .setImageAcceptedSize(1080, 1920)
                                .setRewardName("金币") //激励名称
                                .setAdCount(Integer.MAX_VALUE)//设置加载广告数量
                                .setRewardAmount(1)  //奖励数量
                                .setUserID("user")//用户id
                                .setOrientation(1)//期望视频的播放方向
                                .build();

                // Because the linker is shared across loads, it is reset and bound to this load's
                // callback before each request.
                rewardListener.reset();
                rewardListener.bind(null, callback);
                // Uses the initializer's own context parameter, which shadows the request context
                // passed to onLoad.
                TTAdNative adNative = TTAdSdk.getAdManager().createAdNative(context);
                adNative.loadRewardVideoAd(adSlot, rewardListener);
            }
        });
    }

    /**
     * 显示激励视频
     */
    @Override
    public void showAd(Activity activity, AdRecord targetRecord) {
        ((TTRewardVideoAd) targetRecord.adObject).showRewardVideoAd(activity);
    }
}
