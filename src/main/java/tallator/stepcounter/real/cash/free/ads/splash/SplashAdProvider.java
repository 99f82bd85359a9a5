/*
 * Lazily builds one splash ShowRequester for the splash placement with a TouTiao splash option,
 * then returns that same instance on later calls.
 */
package tallator.stepcounter.real.cash.free.ads.splash;

import flow.frame.ad.base.tt.TtSplashAdOpt;
import flow.frame.ad.requester.ShowRequester;

import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.ad.StatisticAdListener;

public class SplashAdProvider {

    /**
     * Read once when the provider is constructed; later changes in AdManager do not reach an
     * existing provider.
     */
    private final int placementType = AdManager.getSplashPlacement();
    private ShowRequester requester;

    public ShowRequester getRequester() {
        // The requester and its statistics listener are created only on first use, so the listener
        // is added once per provider.
        if (requester == null) {
            requester = new ShowRequester("Tallator_Ads_SplashAd_Splash",AdManager.getAdCore(), CommerceConfig.getInstance() , placementType, new TtSplashAdOpt());
            requester.addListener(StatisticAdListener.INSTANCE);
        }
        return requester;
    }
}
