package tallator.stepcounter.real.cash.free.ad;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.ad.interstitial.InterstitialAdLoader;
import tallator.stepcounter.real.cash.free.ad.reward.RewardAdManager;
import tallator.stepcounter.real.cash.free.ads.source.CommonBannerAd;
import tallator.stepcounter.real.cash.free.ads.source.MainBannerAd;
import tallator.stepcounter.real.cash.free.ads.splash.SplashAdProvider;

import flow.frame.ad.core.AdCore;

/**
 * Lazily created static instances. Each getter creates its object on the first call and returns
 * that same object afterwards.
 */
public class AdManager {
    
    private static AdCore adCore;
    private static SplashAdProvider bannerAds;
    private static MainBannerAd rewardAds;
    private static CommonBannerAd interstitialAds;
    private static InterstitialAdLoader nativeAds;
    private static RewardAdManager feedAds;
    
    public static AdCore getAdCore() {
        if (adCore == null) {
            // Built on the application instance, so the core holds no activity.
            adCore = new AdCore(App.getInstance());
        }
        return adCore;
    }
    
    // 广告位 id 随 CommerceConfig 的模式而不同
    public static int getPlacementA() {
        return CommerceConfig.getInstance().isTrialMode() ? 684 : 8672;
    }
    
    public static int getPlacementB() {
        return CommerceConfig.getInstance().isTrialMode() ? 685 : 8675;
    }
    
    public static int getPlacementC() {
        return CommerceConfig.getInstance().isTrialMode() ? 686 : 8674;
    }
    
    public static int getPlacementD() {
        return CommerceConfig.getInstance().isTrialMode() ? 687 : 8676;
    }
    
    public static int getPlacementE() {
        return CommerceConfig.getInstance().isTrialMode() ? 688 : 8673;
    }
    
    public static SplashAdProvider getBannerAds() {
        if (bannerAds == null) {
            bannerAds = new SplashAdProvider();
        }
        return bannerAds;
    }
    
    public static MainBannerAd getRewardAds() {
        if (rewardAds == null) {
            rewardAds = new MainBannerAd();
        }
        return rewardAds;
    }
    
    public static CommonBannerAd getInterstitialAds() {
        if (interstitialAds == null) {
            interstitialAds = new CommonBannerAd();
        }
        return interstitialAds;
    }
    
    public static InterstitialAdLoader getNativeAds() {
        if (nativeAds == null) {
            nativeAds = new InterstitialAdLoader();
        }
        return nativeAds;
    }
    
    public static RewardAdManager getFeedAds() {
        if (feedAds == null) {
            feedAds = new RewardAdManager();
        }
        return feedAds;
    }
}
