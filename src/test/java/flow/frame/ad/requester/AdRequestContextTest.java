/*
 * Checks the ad request state machine on the ad SDK that AdSdkHelper sets up. With the network
 * reported disconnected, a load fails with AdSdkApi.ERROR_NO_NETWORK and leaves the requester
 * FAILED and unable to show. A second loadAd after the network returns reaches LOADED. The
 * listener added by record appends every failure and fill to events, so the list shows both the
 * order of events and that each load reported exactly once.
 */
package flow.frame.ad.requester;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.cs.bd.ad.AdSdkApi;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import flow.frame.ad.base.tt.TtInterstitialAdOpt;
import flow.frame.adbridge.AdInfo;
import flow.frame.adbridge.AdInitializer;
import tallator.stepcounter.real.cash.free.ad.AdSdkHelper;

/**
 * The ad request machine on the maker's ad SDK: a failed load ends failed and can load again.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRequestContextTest {

    /**
     * One fixed ad config is handed both to AdInitializer in setUp and to the requester under
     * test.
     */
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
        // AdInitializer gets the config before AdSdkHelper starts the ad SDK, the same order
        // AdPoolTest uses.
        AdInitializer.getInstance().init(activity.getApplication(), INFO);
        AdSdkHelper.init(activity.getApplication());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the requester it was given, so a new requester can be wrapped in the same expression
     * that builds it.
     */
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
        });
        return requester;
    }

    @Test
    public void failedLoadEndsFailedAndCanLoadAgain() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        assertNotNull(online);
        // A DISCONNECTED wifi network info is what makes the load fail with ERROR_NO_NETWORK; the
        // original info was saved above to restore later.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        AdRequester requester = record(new AdRequester("interstitial", activity.getApplication(), INFO, 3,
                new TtInterstitialAdOpt()));
        requester.loadAd();
        idle();
        assertEquals(Arrays.asList("failed " + AdSdkApi.ERROR_NO_NETWORK), events);
        assertEquals("FAILED", requester.getState());
        // A failed requester refuses to show, so show returns false.
        assertFalse(requester.show(activity, activity));

        shadowOf(cm).setActiveNetworkInfo(online);
        // The same requester may load again after a failure: it moves from FAILED to LOADED and
        // adds exactly one filled event.
        requester.loadAd();
        idle();
        assertEquals("LOADED", requester.getState());
        assertEquals(Arrays.asList("failed " + AdSdkApi.ERROR_NO_NETWORK, "filled"), events);
    }
}
