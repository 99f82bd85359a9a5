/*
 * Handles native (non-express) ads by claiming TTNativeAd objects. On load it hands the loader
 * settings built around a slot, and it makes no SDK request itself.
 */
package flow.frame.ad.base.tt;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import flow.frame.ad.AdConfig;
import flow.frame.ad.AdSettings;
import flow.frame.ad.base.ViewAdOption;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdContracts.AdLoader;

public class TtNativeAdOpt extends ViewAdOption {

    public TtNativeAdOpt() {
        // Without arguments, the option covers one config built from 64 and 6.
        this(new AdConfig(64, 6));
    }

    public TtNativeAdOpt(AdConfig... adTypes) {
        super("TTNativeAdOpt", adTypes);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof TTNativeAd;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { TTNativeAd.class };
    }

    @Override
    public void onLoad(AdRequestContext requestContext, AdLoader loader) {
        // The slot built here carries no code id. Subclasses can add fields through
        // createSlotBuilder before the native type and deep-link flag are set.
        AdSlot slot = createSlotBuilder(requestContext).setNativeAdType(1)
                .setSupportDeepLink(true)
                .build();
        loader.applySettings(new AdSettings(slot));
    }

    /**
     * Plain builder by default; override it to preset slot fields from the request context.
     */
    protected AdSlot.Builder createSlotBuilder(AdRequestContext requestContext) {
        return new AdSlot.Builder();
    }
}
