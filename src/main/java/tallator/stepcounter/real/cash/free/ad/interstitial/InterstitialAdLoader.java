/*
 * Holds the interstitial ad for its placement by giving each requester it builds one fixed array
 * of five ad options. The options cover Gdt and Tt interstitials, the TT interaction ad, Tt
 * interstitial video and a TT native ad shown as a dialog. createRequestContext delegates to
 * buildRequester, which adds CommerceConfig, the placement and the shared StatisticAdListener.
 */
package tallator.stepcounter.real.cash.free.ad.interstitial;

import android.content.Context;

import flow.frame.ad.base.ActivityAdOption;
import flow.frame.ad.base.gdt.GdtInterstitialAdOpt;
import flow.frame.ad.base.tt.TtInterstitialAdOpt;
import flow.frame.ad.base.tt.TtInterstitialVideoAdOpt;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.AdRequester;

import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.ad.AbstractAdHolder;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.ad.StatisticAdListener;

/**
 * 插页广告
 */
public class InterstitialAdLoader extends AbstractAdHolder<AdRequester> {

    /**
     * Created once per loader, so every requester built by this instance shares the same option
     * objects.
     */
    private final ActivityAdOption[] adapters = new ActivityAdOption[]{
            new GdtInterstitialAdOpt(),
            new TtInterstitialAdOpt(),
            new TTInteractionAdapter(),
            new TtInterstitialVideoAdOpt(),
            new TTNativeInterstitialAdapter(),
    };

    public InterstitialAdLoader() {
        super("Tallator_Ads_InterstitialAd",
                AdManager.getInterstitialPlacement()
        );
        enableRefreshOnResume();
    }

    public AdRequester buildRequester(Context context, int placement) {
        // The name matches the one the constructor passes to the superclass.
        AdRequester requester = new AdRequester("Tallator_Ads_InterstitialAd", context, CommerceConfig.getInstance(), placement, adapters);
        requester.addListener(StatisticAdListener.INSTANCE);
        return requester;
    }

    @Override
    public AdRequestContext createRequestContext(Context context, int placement) {
        return buildRequester(context, placement);
    }

    public boolean isReady() {
        // Both checks must pass, and the lambda accepts every record, so the second check depends
        // only on what filter itself returns.
        return loader.getRequester().isReady() && loader.filter((r, a) -> acceptAll(r, a));
    }

    private static boolean acceptAll(AdRequester r, boolean[] accepted) {
        return true;
    }
}
