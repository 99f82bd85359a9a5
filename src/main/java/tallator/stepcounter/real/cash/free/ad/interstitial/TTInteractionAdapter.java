/*
 * Adapts the SDK's TTInteractionAd to the ad framework: getAdClasses and matches both name that
 * one type, and show casts the loaded object and displays it over the given activity.
 */
package tallator.stepcounter.real.cash.free.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTInteractionAd;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.ActivityAdOption;
import flow.frame.ad.requester.AdShowCallback;

/**
 * 穿山甲插页广告
 */
public class TTInteractionAdapter extends ActivityAdOption {

    /**
     * Static, so every instance of this adapter shares one AdConfig.
     */
    private final static AdConfig config = new AdConfig(64, 2);

    public TTInteractionAdapter() {
        super("TTInteractionOpt", config);
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[]{
                TTInteractionAd.class
        };
    }

    @Override
    public boolean matches(Object ad) {
        return ad instanceof TTInteractionAd;
    }

    @Override
    public void show(AdShowCallback context, Activity activity, Context application, Object adObject) {
        // Only objects accepted by matches belong here; any other type throws ClassCastException.
        TTInteractionAd ad = (TTInteractionAd) adObject;
        ad.showInteractionAd(activity);
    }
}
