/*
 * Concrete AdViewRequester with no added behaviour; it forwards its name, context, ad info,
 * provider type and options unchanged.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import android.content.Context;

import flow.frame.adbridge.AdInfo;
import flow.frame.ad.base.AdOption;
import flow.frame.ad.requester.AdViewRequester;

public class BannerRequester extends AdViewRequester {

    public BannerRequester(String name, Context context, AdInfo adInfo, int providerType, AdOption... args) {

        super(name, context, adInfo, providerType, args);
    }
}
