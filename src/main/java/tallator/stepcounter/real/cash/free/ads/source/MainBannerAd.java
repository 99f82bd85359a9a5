/*
 * Banner holder bound to the main banner placement under a fixed requester name.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import tallator.stepcounter.real.cash.free.ad.AdManager;

public class MainBannerAd extends BannerAdSource {

    public MainBannerAd() {
        super("Tallator_Ads_MainBannerAd", AdManager.getMainBannerPlacement());
    }
}
