/*
 * Loads and shows a full-screen video ad through the ad SDK. onLoad registers the config with the
 * loader, together with an initializer. When run, the initializer builds a slot and requests the
 * video. It reports success as soon as the ad object arrives, and it attaches a listener that
 * forwards early events to the event sink. show replaces that listener with one that forwards to
 * the show callback, then starts playback. Filled records are tagged as video.
 */
package flow.frame.ad.base.tt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.activity.TTFullScreenVideoActivity;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.ActivityAdOption;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.AdShowCallback;
import flow.frame.adbridge.AdContracts.AdEventSink;
import flow.frame.adbridge.AdContracts.AdInitializer;
import flow.frame.adbridge.AdContracts.AdLoader;
import flow.frame.adbridge.AdContracts.AdSourceIds;
import flow.frame.util.FlowLog;

public class TtInterstitialVideoAdOpt extends ActivityAdOption {

    private static final AdConfig adType = new AdConfig(64, 7);

    public TtInterstitialVideoAdOpt() {
        super("TTInterstitialVideoAdOpt", adType);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof TTFullScreenVideoAd;
    }

    @Override
    protected Class[] getAdClasses() {
        // Lists the SDK's full-screen activity class as well as the ad class, so prepare also
        // checks that the activity the video runs in is present.
        return new Class[] { TTFullScreenVideoAd.class,
                TTFullScreenVideoActivity.class };
    }

    @Override
    public void onLoad(AdRequestContext requestContext,
            AdLoader loader) {

        // The only constructor passes just adType, so registering it directly covers every config
        // this option holds. loadAd is called before loadAdWithSettings, the same order the
        // express options use.
        loader.loadAd(adType);

        loader.loadAdWithSettings(adType, new AdInitializer() {
            @Override
            public void initialize(Context context, final AdEventSink eventSink,
                    AdSourceIds sourceIds) {
                FlowLog.print("TTInterstitialVideoAdOpt", "loadOutAd: 调用了 outLoader" + requestContext.tag," source = ",sourceIds);
                // A new native loader is built from the context that this initialize call
                // receives.
                TTAdNative loader = TTAdSdk.getAdManager()
                        .createAdNative(context);

                // The code id comes from the source ids, and the accepted image size is given as
                // 1080 wide by 1920 high.
                final AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(sourceIds.getAdUnitId())
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1)
                        .build();
                loader.loadFullScreenVideoAd(adSlot,
                        new TTAdNative.FullScreenVideoAdListener() {

                            @Override
                            public void onError(int code, String message) {
                                FlowLog.print("TTInterstitialVideoAdOpt","onError: 穿山甲视频插屏加载失败，code=", code," msg=", message);
                                // Only the numeric code reaches the sink; the message goes to the
                                // log.
                                eventSink.onErrorCode(code);
                            }
                            @Override
                            public void onFullScreenVideoAdLoad(
                                    final TTFullScreenVideoAd ad) {
                                FlowLog.print("TTInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: ", ad);

                                // This listener feeds eventSink only until show replaces it, so
                                // these mappings apply only to events fired before showing.
                                ad.setFullScreenVideoAdInteractionListener(
                                        new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                                            @Override
                                            public void onAdShow() {
                                                FlowLog.print("TTInterstitialVideoAdOpt", "onAdShow: ");
                                                eventSink.onShow(ad);

                                            }

                                            @Override
                                            public void onAdVideoBarClick() {
                                                FlowLog.print("TTInterstitialVideoAdOpt", "onAdVideoBarClick: ");
                                                eventSink.onClick(ad);

                                            }

                                            @Override
                                            public void onAdClose() {
                                                FlowLog.print("TTInterstitialVideoAdOpt", "onAdClose: ");
                                                eventSink.onClose(ad);
                                            }

                                            @Override
                                            public void onVideoComplete() {
                                                FlowLog.print("TTInterstitialVideoAdOpt", "onVideoComplete: ");
                                                // Video completion before showing is forwarded to
                                                // the sink as onLoaded, not as a completion event.
                                                eventSink.onLoaded(ad);
                                            }

                                            @Override
                                            public void onSkippedVideo() {
                                                // A skip is only logged, here and in the listener
                                                // that show installs, so no caller hears about it.
                                                FlowLog.print("TTInterstitialVideoAdOpt", "onSkippedVideo: ");

                                            }
                                        });

                                // Success is reported as soon as the ad object arrives, without
                                // waiting for the video to cache; the cache callback below only
                                // logs.
                                eventSink.onSuccess(ad);
                            }

                            @Override
                            public void onFullScreenVideoCached() {
                                FlowLog.print("TTInterstitialVideoAdOpt", "onFullScreenVideoCached: FullVideoAd video cached");
                            }

                        });

            }
        });
    }

    @Override
    public void onFill(AdRequestContext requestContext, AdRecord record) {
        super.onFill(requestContext, record);
        // Flags the record as a video under this exact string key, and code reading the record
        // must use the same key.
        record.putExtra("ad_label.is_video", true);
    }

    @Override
    public void show(final AdShowCallback callback, Activity activity,
            Context ctx, Object ad) {
        // The object must be the TTFullScreenVideoAd this option matched, or the cast throws.
        final TTFullScreenVideoAd video = (TTFullScreenVideoAd) ad;
        // 渠道内返回广告对象后再次设置监听，然后直接显示视频
        video.setFullScreenVideoAdInteractionListener(null);
        // The listener is first cleared with null and then replaced. From here on, show, click,
        // close and completion reach the show callback instead of the load-time event sink.
        video.setFullScreenVideoAdInteractionListener(
                new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        FlowLog.print("TTInterstitialVideoAdOpt", "onAdShow_reset: ");
                        callback.onShow(video);
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        FlowLog.print("TTInterstitialVideoAdOpt", "onAdVideoBarClick_reset: ");
                        callback.onClick(video);
                    }

                    @Override
                    public void onAdClose() {
                        FlowLog.print("TTInterstitialVideoAdOpt", "onAdClose_reset: ");
                        callback.onClose(video);

                    }

                    @Override
                    public void onVideoComplete() {
                        FlowLog.print("TTInterstitialVideoAdOpt", "onVideoComplete_reset: ");
                        // Completion now maps to onComplete on the callback, whereas before
                        // showing it went to onLoaded on the sink.
                        callback.onComplete(video);
                    }

                    @Override
                    public void onSkippedVideo() {
                        FlowLog.print("TTInterstitialVideoAdOpt", "onSkippedVideo_reset: ");

                    }

                });
        // The video is shown on callback.getActivity(), not on the activity parameter.
        video.showFullScreenVideoAd(callback.getActivity());
    }

}
