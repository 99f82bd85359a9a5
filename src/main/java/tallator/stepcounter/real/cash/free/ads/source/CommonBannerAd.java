/*
 * Banner holder bound to the common banner placement under a fixed requester name.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import tallator.stepcounter.real.cash.free.ad.AdManager;

public class CommonBannerAd extends BannerAdSource {
    public CommonBannerAd() {
        super("Tallator_Ads_CommonBannerAd", AdManager.getCommonBannerPlacement());
    }
}
