/*
 * Wraps a GDT native unified ad. It claims NativeUnifiedADData objects, resumes the SDK object
 * when the host resumes and destroys it on release.
 */
package flow.frame.ad.base.gdt;

import com.qq.e.ads.nativ.NativeUnifiedADData;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.ViewAdOption;
import flow.frame.ad.requester.AdRequestContext;

public class GdtNativeAdOpt extends ViewAdOption {

    /**
     * Built from the same numbers as the config in GdtTemplateAdOpt; the two options tell their
     * ads apart by class in matches.
     */
    private static final AdConfig adType = new AdConfig(62, 3);

    public GdtNativeAdOpt() {
        super("GDTNativeAdOpt", adType);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof NativeUnifiedADData;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { NativeUnifiedADData.class };
    }

    @Override
    public void onResume(Object ad) {
        super.onResume(ad);
        // The cast throws ClassCastException for anything that is not NativeUnifiedADData, so only
        // matched objects may be passed in.
        NativeUnifiedADData nativeAd = (NativeUnifiedADData) ad;
        nativeAd.resume();
    }

    @Override
    public void onRelease(AdRequestContext adRequestContext, Object ad) {
        super.onRelease(adRequestContext, ad);
        NativeUnifiedADData nativeAd = (NativeUnifiedADData) ad;
        nativeAd.destroy();
    }
}
