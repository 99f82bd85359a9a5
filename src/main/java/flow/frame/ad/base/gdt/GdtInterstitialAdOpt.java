/*
 * Wraps a GDT unified interstitial ad. It claims UnifiedInterstitialAD objects and shows them on
 * the given activity. It tags each filled record as a dialog and destroys the ad on release.
 */
package flow.frame.ad.base.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.ActivityAdOption;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.AdShowCallback;

public class GdtInterstitialAdOpt extends ActivityAdOption {

    /**
     * Public and static, so every instance of this option shares one AdConfig, and code outside
     * the class can reach it.
     */
    public static final AdConfig adType = new AdConfig(62, 2);

    public GdtInterstitialAdOpt() {
        super("GDTInterstitialAdOpt", adType);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof UnifiedInterstitialAD;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { UnifiedInterstitialAD.class };
    }

    @Override
    public void show(AdShowCallback callback, Activity activity, Context ctx,
            Object object) {
        UnifiedInterstitialAD ad = (UnifiedInterstitialAD) object;
        // Only activity is used to show the ad; callback and ctx play no part here.
        ad.show(activity);
    }

    @Override
    public void onFill(AdRequestContext requestContext, AdRecord record) {
        super.onFill(requestContext, record);
        // Flags the record as a dialog under this exact string key, and code reading the record
        // must use the same key.
        record.putExtra("ad_label.is_dialog", true);
    }

    @Override
    public void onRelease(AdRequestContext requestContext, Object object) {
        super.onRelease(requestContext, object);
        UnifiedInterstitialAD ad = (UnifiedInterstitialAD) object;
        // The cast throws for any object that is not a UnifiedInterstitialAD, so only objects this
        // option matched may be released here.
        ad.destroy();
    }
}
