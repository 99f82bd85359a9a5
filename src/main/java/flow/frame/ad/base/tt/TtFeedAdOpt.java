/*
 * Option for the SDK's feed ads: matches and getAdClasses both accept only TTFeedAd objects.
 * onLoad builds a slot that allows deep links and hands it to the loader through applySettings.
 */
package flow.frame.ad.base.tt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import flow.frame.ad.AdConfig;
import flow.frame.ad.AdSettings;
import flow.frame.ad.base.ViewAdOption;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts.AdLoader;

/**
 * 穿山甲信息流广告（自渲染）：只把 slot 设置交给加载器，由 SDK 加载。
 */
public class TtFeedAdOpt extends ViewAdOption {

    public TtFeedAdOpt(AdConfig... adTypes) {
        super("TTFeedAdOpt", adTypes);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof TTFeedAd;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { TTFeedAd.class };
    }

    @Override
    public void onLoad(AdRequestContext requestContext, AdLoader loader) {
        // A new slot is built on every load call, so each request gets its own settings object.
        AdSlot slot = new AdSlot.Builder().setNativeAdType(1).setSupportDeepLink(true).build();
        loader.applySettings(new AdSettings(slot));
    }
}
