/*
 * Launch screen logic: it records the launch and starts ad requests, then after a 3 s delay either
 * shows a preloaded splash ad in the container or goes straight to MainActivity. Each branch leads
 * to gotoMain, which opens the main screen and finishes the splash; on the ad branch this happens
 * only once the ad closes. onDestroy cancels the pending delay and releases the splash requester.
 */
package tallator.stepcounter.real.cash.free.activity.splash;

import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.ShowRequester;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.MainActivity;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.base.LifecycleActivity;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;

public class SplashProxy extends LifecycleActivity {
  @BindView(R.id.container_splash_ad) FrameLayout mAdContainer;
  private ShowRequester adLoader;
  private Runnable splashTask;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    StatsLogger.logAppStart();
    // The launch is recorded first, so the count read next is already 1 on the very first start.
    ConfigProvider.getAppPreferences().recordLaunch();
    boolean firstLaunch = ConfigProvider.getAppPreferences().getStartTimes() == 1;
    // No splash ad is requested on the first launch, since the delayed task skips the ad on that
    // launch anyway.
    if (!firstLaunch) {
      AdManager.getSplashAd().getRequester().loadAd();
    }
    AdManager.getMainBannerAd().show();
    AdManager.getRewardAd().getRequester().prepare();
    AdManager.getInterstitialAd().show();
    AdManager.getRewardAd().loadAd();
    // 开屏广告延迟3秒展示
    splashTask = () -> loadSplashAd(firstLaunch);
    mAdContainer.postDelayed(splashTask, 3000);
  }

  private void loadSplashAd(boolean firstLaunch) {
    if (firstLaunch) {
      LogUtils.log("SplashProxy", "onCreate: 首次启动，直接进入主页");
      gotoMain();
      return;
    }
    LogUtils.log("SplashProxy", "onCreate: 尝试展示开屏广告");
    adLoader = AdManager.getSplashAd().getRequester();
    if (!adLoader.isLoaded()) {
      LogUtils.log("SplashProxy", "onCreate: 开屏广告未加载成功，直接进入首页");
      gotoMain();
      return;
    }
    // The listener is set before showAd, so closing a displayed ad still leads to the main screen.
    adLoader.setListener(new AdRequestContext.Listener() {
      @Override
      public void onClosed(AdRequestContext adContext) {
        super.onClosed(adContext);
        LogUtils.log("SplashProxy", "onAdClosed: 开屏广告关闭，进入主页");
        gotoMain();
      }
    });
    if (!adLoader.showAd(mAdContainer)) {
      LogUtils.log("SplashProxy", "onCreate: 开屏广告加载成功，但是无法成功填充到界面上");
      gotoMain();
    }
  }

  private void gotoMain() {
    MainActivity.launch(getContext());
    StatsLogger.logEnterMain("2");
    finish();
  }

  @Override
  public void onDestroy() {
    // A splash left before its 3 s opens nothing.
    mAdContainer.removeCallbacks(splashTask);
    super.onDestroy();
    if (adLoader != null) {
      // adLoader is set only when the delayed task reached the ad branch, so earlier exits leave
      // nothing to release here.
      adLoader.clear();
      adLoader.destroy();
      adLoader = null;
    }
  }
}
