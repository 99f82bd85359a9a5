/*
 * Drives each ad job reachable through AdManager's static getters: the splash ad, the main and
 * common banners, the interstitial and the reward video. Tests advance the main looper's clock
 * with idle and idleFor to reach loads, timeouts and retries. A listener built by recorder appends
 * shown, closed and complete to a shared list in arrival order, and tests compare that list with
 * the expected sequence. Statistics are checked by counting log lines under the StatisticsSdk tag.
 */
package tallator.stepcounter.real.cash.free.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.ShowRequester;
import standin.ads.PlainAd;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.MainActivity;
import tallator.stepcounter.real.cash.free.activity.splash.SplashActivity;
import tallator.stepcounter.real.cash.free.ad.interstitial.InterstitialAdLoader;
import tallator.stepcounter.real.cash.free.ad.reward.RewardAdManager;
import tallator.stepcounter.real.cash.free.ad.reward.RewardRequester;
import tallator.stepcounter.real.cash.free.ads.source.BannerAdSource;
import tallator.stepcounter.real.cash.free.ads.source.CommonBannerAd;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.widget.MarqueeLayout;

/**
 * The app's four ad jobs through its AdManager, on the ad network stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private Activity activity;
    /**
     * Plain FrameLayout set as the content view; the banner test adds the ad view into it.
     */
    private FrameLayout container;
    /**
     * Event names in arrival order; JUnit creates a new test instance per test, so each test
     * starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // AdManager keeps its jobs in static fields, which outlive a single test. Clearing them
        // makes each getter build a new job, so no loaded ad or listener carries over between
        // tests.
        for (String field : new String[] { "adCore", "splashAd", "mainBannerAd", "commonBannerAd", "interstitialAd", "rewardAd" }) {
            ReflectionHelpers.setStaticField(AdManager.class, field, null);
        }
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private AdRequestContext.Listener recorder() {
        return new AdRequestContext.Listener() {
            @Override
            public void onShown(AdRequestContext requester) {
                events.add("shown");
            }

            @Override
            public void onClosed(AdRequestContext requester) {
                events.add("closed");
            }

            @Override
            public void onComplete(AdRequestContext requester) {
                events.add("complete");
            }
        };
    }

    @Test
    public void aLaterLaunchShowsTheSplashAdAndItsCloseOpensTheMainScreen() {
        ReflectionHelpers.setStaticField(AppPreferences.class, "instance", null);
        // A fresh preferences instance records one launch before the splash opens, so the splash
        // screen treats this run as a later launch rather than the first.
        ConfigProvider.getAppPreferences().recordLaunch();
        // the second launch in the same process uses the splash request the first one destroyed
        for (int launch = 0; launch < 2; launch++) {
            ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
            Activity splash = controller.get();
            // After 3 s the splash ad view is in its container and the main screen has not been
            // started yet.
            idleFor(3000);
            assertEquals(1, ((FrameLayout) splash.findViewById(R.id.container_splash_ad)).getChildCount());
            assertNull(shadowOf(splash).peekNextStartedActivity());

            // 5 s more, 8 s in all: the ad is closed, MainActivity is started and the splash
            // finishes.
            idleFor(5000);
            assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            assertTrue(splash.isFinishing());
            // Destroys the first splash before the loop opens the second.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void bannerViewIsMadeInContainerOnceLoadedAndShownOnce() {
        // Nothing is loaded yet, so load returns false at once and keeps the callback. After idle,
        // the callback runs with the loaded ad, adds its view and returns true to take it.
        boolean taken = AdManager.getMainBannerAd().load((requester, putBacks) -> {
            requester.addListener(recorder());
            View view = requester.makeAdView(container, BannerAdSource.ALL_RENDERERS);
            if (view != null) {
                container.addView(view);
            }
            return view != null;
        });
        assertFalse(taken);
        assertEquals(0, container.getChildCount());

        idle();
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof MarqueeLayout);
        // Shown once, though both the slot (on use) and the SDK (when seen) report it: one show in
        // the statistics.
        assertEquals(Arrays.asList("shown"), events);
        assertEquals(1, statistics("||ad_show||"));
    }

    /**
     * Counts log lines under the StatisticsSdk tag whose message contains the event key.
     */
    private static long statistics(String event) {
        return ShadowLog.getLogsForTag("StatisticsSdk").stream().filter(log -> log.msg.contains(event)).count();
    }

    @Test
    public void interstitialShowsOverActivityAndCloses() {
        InterstitialAdLoader loader = AdManager.getInterstitialAd();
        // show with nothing loaded starts a load, which completes after idle.
        loader.show();
        idle();
        assertTrue(loader.isReady());

        // With an ad ready, load runs the callback at once and returns its result, here whether
        // the dialog was shown over the activity.
        assertTrue(loader.load((requester, putBacks) -> {
            requester.setListener(recorder());
            return requester.show(activity, activity);
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(Arrays.asList("shown"), events);

        // The close control is found by its tag in the dialog's view tree.
        dialog.getWindow().getDecorView().findViewWithTag(PlainAd.TAG_CLOSE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("shown", "closed"), events);
    }

    @Test
    public void rewardVideoCompletionReachesListenerAndNextOneLoads() {
        RewardAdManager manager = AdManager.getRewardAd();
        manager.loadAd();
        idle();
        assertTrue(manager.isLoaded());
        RewardRequester requester = manager.getRequester();
        // Kept so the test can show later that a different ad is loaded after this one is used.
        AdRecord first = requester.getLoadedAd();

        requester.setListener(recorder());
        assertTrue(requester.isReadyToShow());
        assertTrue(requester.showReward(activity));
        // Showing consumes the loaded ad, so the requester is not ready again until the next load.
        assertFalse(requester.isReadyToShow());
        Dialog video = ShadowDialog.getLatestDialog();
        assertEquals(Arrays.asList("shown"), events);

        // 15 s of simulated time lets the video finish. complete is reported while the dialog is
        // still open, and by then a new ad has been loaded and the ready state set.
        idleFor(15000);
        assertEquals(Arrays.asList("shown", "complete"), events);
        assertTrue(manager.isLoaded());
        assertNotSame(first, requester.getLoadedAd());
        assertEquals(Boolean.TRUE, manager.getReadyState().getValue());

        // Only closing the dialog adds closed, after complete.
        video.getWindow().getDecorView().findViewWithTag(PlainAd.TAG_CLOSE).performClick();
        idle();
        assertEquals(Arrays.asList("shown", "complete", "closed"), events);
    }

    @Test
    public void failedLoadIsRetriedFiveSecondsLater() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        assertNotNull(online);
        // Reports a disconnected network, so the first load fails.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        CommonBannerAd banner = AdManager.getCommonBannerAd();
        banner.show();
        idle();
        assertFalse(banner.isLoaded());
        // After the failed load, the loading state reports false.
        assertEquals(Boolean.FALSE, banner.getLoadingState().getValue());

        // Connectivity comes back, but no load runs until the retry delay has passed.
        shadowOf(cm).setActiveNetworkInfo(online);
        // 4000 ms after the failure the banner is still not loaded.
        idleFor(4000);
        assertFalse(banner.isLoaded());
        // 1000 ms more reaches 5 s, so the retry runs and succeeds.
        idleFor(1000);
        assertTrue(banner.isLoaded());
        assertEquals(Boolean.TRUE, banner.getLoadingState().getValue());
    }
}
