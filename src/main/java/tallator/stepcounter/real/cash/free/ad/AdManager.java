/*
 * Holds the app-wide ad objects: one AdCore built from the App instance, plus one provider or
 * loader per ad slot. Each object is created on first request and the same one is returned on
 * every later call. The placement getters choose between two fixed ids per slot by asking
 * CommerceConfig for trial mode on each call, so they follow the current mode instead of caching
 * it.
 */
package tallator.stepcounter.real.cash.free.ad;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.ad.interstitial.InterstitialAdLoader;
import tallator.stepcounter.real.cash.free.ad.reward.RewardAdManager;
import tallator.stepcounter.real.cash.free.ads.source.CommonBannerAd;
import tallator.stepcounter.real.cash.free.ads.source.MainBannerAd;
import tallator.stepcounter.real.cash.free.ads.splash.SplashAdProvider;

import flow.frame.ad.core.AdCore;

public class AdManager {
    
    private static AdCore adCore;
    private static SplashAdProvider splashAd;
    private static MainBannerAd mainBannerAd;
    private static CommonBannerAd commonBannerAd;
    private static InterstitialAdLoader interstitialAd;
    private static RewardAdManager rewardAd;
    
    /**
     * AdCore is built from App.getInstance(), so the application must exist before the first call.
     * AbstractAdHolder passes this core into every RefreshingAd it creates.
     */
    public static AdCore getAdCore() {
        if (adCore == null) {
            adCore = new AdCore(App.getInstance());
        }
        return adCore;
    }
    
    // 广告位 id 随 CommerceConfig 的模式而不同
    public static int getSplashPlacement() {
        // Trial mode takes the first id of each pair; otherwise the second id is used.
        return CommerceConfig.getInstance().isTrialMode() ? 684 : 8672;
    }
    
    public static int getMainBannerPlacement() {
        return CommerceConfig.getInstance().isTrialMode() ? 685 : 8675;
    }
    
    public static int getCommonBannerPlacement() {
        return CommerceConfig.getInstance().isTrialMode() ? 686 : 8674;
    }
    
    public static int getInterstitialPlacement() {
        return CommerceConfig.getInstance().isTrialMode() ? 687 : 8676;
    }
    
    public static int getRewardPlacement() {
        return CommerceConfig.getInstance().isTrialMode() ? 688 : 8673;
    }
    
    /**
     * This getter and the ones below create their object once and reuse it, so every caller shares
     * that object's state.
     */
    public static SplashAdProvider getSplashAd() {
        if (splashAd == null) {
            splashAd = new SplashAdProvider();
        }
        return splashAd;
    }
    
    public static MainBannerAd getMainBannerAd() {
        if (mainBannerAd == null) {
            mainBannerAd = new MainBannerAd();
        }
        return mainBannerAd;
    }
    
    public static CommonBannerAd getCommonBannerAd() {
        if (commonBannerAd == null) {
            commonBannerAd = new CommonBannerAd();
        }
        return commonBannerAd;
    }
    
    public static InterstitialAdLoader getInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAdLoader();
        }
        return interstitialAd;
    }
    
    public static RewardAdManager getRewardAd() {
        if (rewardAd == null) {
            rewardAd = new RewardAdManager();
        }
        return rewardAd;
    }
}
