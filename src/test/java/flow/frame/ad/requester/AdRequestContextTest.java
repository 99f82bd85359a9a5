package flow.frame.ad.requester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.cs.bd.ad.AdSdkApi;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import flow.frame.ad.base.tt.TtBannerAdOpt;
import flow.frame.ad.base.tt.TtInterstitialAdOpt;
import flow.frame.ad.base.tt.TtSplashAdOpt;
import flow.frame.adbridge.AdInfo;
import flow.frame.adbridge.AdInitializer;
import standin.ads.PlainAd;
import tallator.stepcounter.real.cash.free.ad.AdSdkHelper;

/**
 * The ad request machine on the maker's ad SDK: loads through its own and the app's (outer)
 * loaders, the events of a shown ad, and a failed load.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestContextTest {

    private static final AdInfo INFO = new AdInfo() {
        public boolean isEnabled() {
            return false;
        }

        public String getSourceId() {
            return "1";
        }

        public String getPlacementId() {
            return "1";
        }

        public String getUnitId() {
            return "unit";
        }

        public int getAdType() {
            return 1;
        }

        public long getTimestamp() {
            return 0;
        }

        public Integer getPriority() {
            return null;
        }
    };

    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        AdInitializer.getInstance().init(activity.getApplication(), INFO);
        AdSdkHelper.init(activity.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends AdRequestContext> T record(T requester) {
        requester.addListener(new AdRequestContext.Listener() {
            @Override
            public void onFailed(AdRequestContext r, int errorType) {
                events.add("failed " + errorType);
            }

            @Override
            public void onFilled(AdRequestContext r, AdRecord record) {
                events.add("filled");
            }

            @Override
            public void onShown(AdRequestContext r) {
                events.add("shown");
            }

            @Override
            public void onClosed(AdRequestContext r) {
                events.add("closed");
            }
        });
        return requester;
    }

    @Test
    public void splashLoadedBySdkShowsInContainerUntilItsTimeIsOver() {
        ShowRequester requester = record(new ShowRequester("splash", activity.getApplication(), INFO, 1,
                new TtSplashAdOpt()));
        requester.loadAd();
        idle();
        assertTrue(requester.getLoadedAd().adObject instanceof TTSplashAd);

        assertTrue(requester.showAd(container));
        idle();
        assertEquals(Arrays.asList("filled", "shown"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TTSplashAd.DURATION_MILLIS));
        assertEquals(Arrays.asList("filled", "shown", "closed"), events);
    }

    @Test
    public void outerLoadedBannerReportsOneShowWhenUsedAndSeen() {
        TtBannerAdOpt option = new TtBannerAdOpt();
        AdViewRequester requester = record(new AdViewRequester("banner", activity.getApplication(), INFO, 2, option));
        requester.loadAd();
        idle();
        assertTrue(requester.getLoadedAd().adObject instanceof TTNativeExpressAd);

        View view = requester.makeAdView(container, new AdRenderer[] { new AdRenderer(option) {
            @Override
            public boolean matches(Object item) {
                return true;
            }

            @Override
            public View render(LayoutInflater inflater, ViewGroup parent, Context context, Object item,
                    AdViewRequester r, Object data) {
                return ((TTNativeExpressAd) item).getExpressAdView();
            }
        } });
        requester.onShown();
        container.addView(view);
        idle();
        assertEquals(Arrays.asList("filled", "shown"), events);
    }

    @Test
    public void interstitialShownOverActivityReportsItsCloseThroughTheSdk() {
        AdRequester requester = record(new AdRequester("interstitial", activity.getApplication(), INFO, 3,
                new TtInterstitialAdOpt()));
        requester.loadAd();
        idle();
        assertTrue(requester.show(activity, activity));
        assertEquals(activity, requester.getActivity());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.getWindow().getDecorView().findViewWithTag(PlainAd.TAG_CLOSE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("filled", "shown", "closed"), events);
    }

    @Test
    public void failedLoadEndsFailedAndCanLoadAgain() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        assertNotNull(online);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AdRequester requester = record(new AdRequester("interstitial", activity.getApplication(), INFO, 3,
                new TtInterstitialAdOpt()));
        requester.loadAd();
        idle();
        assertEquals(Arrays.asList("failed " + AdSdkApi.ERROR_NO_NETWORK), events);
        assertEquals("FAILED", requester.getState());
        assertFalse(requester.show(activity, activity));

        shadowOf(cm).setActiveNetworkInfo(online);
        requester.loadAd();
        idle();
        assertEquals("LOADED", requester.getState());
        assertEquals(Arrays.asList("failed " + AdSdkApi.ERROR_NO_NETWORK, "filled"), events);
    }
}
