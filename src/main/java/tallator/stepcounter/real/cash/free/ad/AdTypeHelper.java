/*
 * Maps an ad's AdOption to a short string code that StatisticAdListener sends with ad load, show,
 * click and close reports. The two overloads that take a request context or a record unwrap it to
 * its AdOption and delegate to the third.
 */
package tallator.stepcounter.real.cash.free.ad;

import flow.frame.ad.base.AdOption;
import flow.frame.ad.base.gdt.GdtInterstitialAdOpt;
import flow.frame.ad.base.gdt.GdtNativeAdOpt;
import flow.frame.ad.base.gdt.GdtTemplateAdOpt;
import flow.frame.ad.base.tt.TtBannerAdOpt;
import flow.frame.ad.base.tt.TtFeedAdOpt;
import flow.frame.ad.base.tt.TtInterstitialAdOpt;
import flow.frame.ad.base.tt.TtInterstitialVideoAdOpt;
import flow.frame.ad.base.tt.TtNativeAdOpt;
import flow.frame.ad.base.tt.TtSplashAdOpt;
import flow.frame.ad.base.tt.TtTemplateAdOpt;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;

import tallator.stepcounter.real.cash.free.ad.interstitial.TTInteractionAdapter;
import tallator.stepcounter.real.cash.free.ad.interstitial.TTNativeInterstitialAdapter;
import tallator.stepcounter.real.cash.free.ad.reward.TTRewardAdapter;

public class AdTypeHelper {
    public static String getAdType(AdRequestContext context) {
        // getLoadedAd() is read directly, so the context must already hold a loaded ad.
        return getAdType(context.getLoadedAd().adOption);
    }
    
    public static String getAdType(AdRecord record) {
        return getAdType(record.adOption);
    }
    
    /**
     * Checks run top to bottom and the first matching instanceof wins, so a TtBannerAdOpt returns
     * "2" and a TTRewardAdapter returns "7". A null option or any unlisted type matches nothing
     * and reaches the IllegalStateException, so a new ad option class must be added here before it
     * is logged.
     */
    public static String getAdType(AdOption option) {
        if (option instanceof TtSplashAdOpt) {
            return "1";
        }
        
        if (option instanceof TtBannerAdOpt || option instanceof TtTemplateAdOpt) {
            return "2";
        }
        
        if (option instanceof TtNativeAdOpt) {
            return "3";
        }
        
        // All five TT interstitial-style options and adapters share the code "4".
        if (option instanceof TTInteractionAdapter || option instanceof TtInterstitialAdOpt || option instanceof TtFeedAdOpt || option instanceof TtInterstitialVideoAdOpt || option instanceof TTNativeInterstitialAdapter) {
            return "4";
        }
        
        if (option instanceof GdtNativeAdOpt || option instanceof GdtTemplateAdOpt) {
            return "5";
        }
        
        if (option instanceof GdtInterstitialAdOpt) {
            return "6";
        }
        
        if (option instanceof TTRewardAdapter) {
            return "7";
        }
        
        throw new IllegalStateException();
    }
}
