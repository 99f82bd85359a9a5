/*
 * Loads one express banner for each AdConfig through the ad SDK and reports success only after the
 * banner has rendered. onLoad builds an initializer and registers it with the loader for every
 * config. When the loader calls it with a context and source ids, it builds a slot, requests one
 * banner, attaches an interaction listener and starts rendering. Render results go to the event
 * sink, while shows and clicks go to the request context. Release destroys the ad whether it was
 * stored alone or in a list.
 */
package flow.frame.ad.base.tt;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.ViewAdOption;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts.AdEventSink;
import flow.frame.adbridge.AdContracts.AdInitializer;
import flow.frame.adbridge.AdContracts.AdLoader;
import flow.frame.adbridge.AdContracts.AdSourceIds;
import flow.frame.util.ObjectUtils;

import java.util.List;

public class TtBannerAdOpt extends ViewAdOption {

    public TtBannerAdOpt() {
        super("TTBannerAdOpt", new AdConfig(64, 1));
    }

    @Override
    public boolean matches(Object obj) {
        return TtExpressAdHelper.toExpressAd(obj) != null;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { TTNativeExpressAd.class };
    }

    @Override
    public void onLoad(AdRequestContext requestContext, AdLoader loader) {

        // One initializer instance serves every config in adTypes. It captures requestContext, and
        // it captures the option itself for createSlotBuilder.
        AdInitializer initializer = new AdInitializer() {
            @Override
            public void initialize(final Context context,
                    final AdEventSink eventSink, AdSourceIds sourceIds) {
                // Starts from createSlotBuilder, so subclasses can preset fields. The unit id
                // comes from the source ids given to this call, and the ad count is fixed at one.
                AdSlot adSlot = createSlotBuilder(requestContext)
                        .setCodeId(sourceIds.getAdUnitId())
                        .setNativeAdType(1)
                        .setSupportDeepLink(true).setAdCount(1)
                        .build();
                // A new native loader is created from the context that each initialize call
                // receives.
                TTAdNative loader = TTAdSdk.getAdManager()
                        .createAdNative(context);
                loader.loadBannerExpressAd(adSlot,
                        new TTAdNative.NativeExpressAdListener() {
                            @Override
                            public void onError(int code, String message) {
                                LogUtils.log(requestContext.tag,
                                        "onError: 加载穿山甲模板banner失败，错误码= "
                                        + code + "  msg=" + message);
                                // Only the numeric code reaches the sink; the message is only
                                // logged.
                                eventSink.onErrorCode(code);
                            }

                            @Override
                            public void onNativeExpressAdLoad(
                                    List<TTNativeExpressAd> ads) {
                                final TTNativeExpressAd ad = ObjectUtils
                                        .firstOf(ads);
                                // If firstOf yields no ad, the error path runs with code -1 and
                                // nothing is rendered.
                                if (ad == null) {
                                    onError(-1, "获取到空的广告列表");
                                    return;
                                }

                                // 30 * 1000 gives a slide interval of 30000. It is set before the
                                // listener is attached and before rendering starts.
                                ad.setSlideIntervalTime(30 * 1000);
                                ad.setExpressInteractionListener(
                                        new TTNativeExpressAd.ExpressAdInteractionListener() {

                                            @Override
                                            public void onRenderSuccess(
                                                    View view, float width,
                                                    float height) {
                                                LogUtils.log(requestContext.tag,
                                                        "onRenderSuccess: 渲染成功"
                                                        + height
                                                        + ",判定为加载成功");
                                                // Success is reported here, after rendering, not
                                                // when the list arrives. A banner that loads but
                                                // fails to render therefore reaches the sink only as
                                                // an error code.
                                                eventSink.onSuccess(ad);
                                            }

                                            @Override
                                            public void onRenderFail(View view,
                                                    String msg, int code) {
                                                LogUtils.log(requestContext.tag,
                                                        "onRenderFail: 渲染失败 s = "
                                                        + msg + " code = " + code
                                                        + ",判定为加载失败");

                                                eventSink.onErrorCode(code);
                                            }

                                            @Override
                                            public void onAdShow(View view,
                                                    int type) {
                                                // Show and click bypass the event sink and go to
                                                // requestContext, with the same ad object that was
                                                // passed to onSuccess.
                                                requestContext.onShow(ad);
                                            }

                                            @Override
                                            public void onAdClicked(View view,
                                                    int type) {
                                                requestContext.onClick(ad);
                                            }
                                        });
                                // Called after the listener is set, so the render outcome reaches
                                // the callbacks above.
                                ad.render();
                            }
                        });
            }
        };

        // 声明广告源

        for (AdConfig adConfig : adTypes) {
            // For each config the loader first gets loadAd and then loadAdWithSettings with the
            // shared initializer. When adTypes is empty, nothing is registered.
            loader.loadAd(adConfig);
            loader.loadAdWithSettings(adConfig, initializer);
        }
    }

    @Override
    public void onRelease(AdRequestContext requestContext, Object object) {
        super.onRelease(requestContext, object);
        // The helper destroys a single express ad, or each express ad inside a list, and ignores
        // any other object.
        TtExpressAdHelper.destroyAd(object);
    }

    /**
     * Returns a plain builder. Subclasses override it to preset slot fields from the request
     * context; the code id, ad type and count are applied on top.
     */
    protected AdSlot.Builder createSlotBuilder(AdRequestContext requestContext) {
        return new AdSlot.Builder();
    }

}
