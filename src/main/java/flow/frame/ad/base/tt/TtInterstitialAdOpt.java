/*
 * Option for the SDK's interaction ads: one shared AdConfig names its source, and matches accepts
 * only TTInteractionAd objects. show hands the ad the activity it is drawn over.
 */
package flow.frame.ad.base.tt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTInteractionAd;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.ActivityAdOption;
import flow.frame.ad.requester.AdShowCallback;

/**
 * 穿山甲插屏广告，由 SDK 加载，展示在 Activity 之上。
 */
public class TtInterstitialAdOpt extends ActivityAdOption {

    /**
     * Static, so every instance passes the same config object; AdConfig compares by value anyway.
     */
    private static final AdConfig adType = new AdConfig(64, 2);

    public TtInterstitialAdOpt() {
        super("TTInterstitialAdOpt", adType);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof TTInteractionAd;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { TTInteractionAd.class };
    }

    /**
     * The cast relies on the ad being one that matches accepted; any other type throws
     * ClassCastException.
     */
    @Override
    public void show(AdShowCallback callback, Activity activity, Context ctx, Object ad) {
        ((TTInteractionAd) ad).showInteractionAd(activity);
    }
}
