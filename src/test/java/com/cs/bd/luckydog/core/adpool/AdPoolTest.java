/*
 * Checks the reward-ad pool as LuckyDogSdk's setup fills it. The pool holds two ready ads, a slot
 * shows one before its spin, and the pool loads a replacement afterwards; a load that fails while
 * offline is retried after a delay. setUp calls freshSdk first so each test starts from a new SDK.
 * setupSdk initialises AdInitializer before LuckyDogSdk, because the pool is prepared during the
 * SDK's init. Idling the main looper delivers every callback the assertions wait on.
 */
package com.cs.bd.luckydog.core.adpool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.LuckyDogSdkTest;
import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotStrategy;
import com.cs.bd.luckydog.core.net.request.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdInitializer;
import luckydog.server.LuckyDogServer;
import standin.ads.PlainAd;
import tallator.stepcounter.cash.free.real.R;

/**
 * The SDK's ad pool on the ad network stand-ins, as LuckyDogSdk's setup prepares it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdPoolTest {

    private Application app;
    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        LuckyDogSdkTest.freshSdk();
        app = RuntimeEnvironment.getApplication();
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private AdPool setupSdk() {
        SetupParams params = new SetupParams().setApiKey("key").setApiSecret("secret").setBuyChannel("app");
        // The host app starts the maker's ad SDK; LuckyDogSdk's setup then prepares the pool.
        AdInitializer.getInstance().init(app, params);
        LuckyDogSdk.getInstance().init(app, app, params);
        return AdPool.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setupFillsThePool_theSlotsAdShowsClosesResetsTheSlotAndIsReplaced() throws Exception {
        // Forcing SlotStrategy.THIRD before setup makes the slot ask for a reward ad before each
        // spin, which is what puts one of the pool's ads on screen.
        LuckyDogSdkTest.forceStrategy(app, SlotStrategy.THIRD);
        AdPool pool = setupSdk();
        // Both conditions are needed: without two ready ads the spin has nothing to show, and
        // without slot 1 available there is no slot to open.
        TestServer.idleUntil(() -> pool.getReadyCount() == 2 && LuckyDogSdk.getInstance().getSlot(1).isAvailable());
        // acquireReady takes one ad out of the pool, leaving one ready; the listener records that
        // ad's show and close in order.
        RewardAd ad = pool.acquireReady();
        final List<String> events = new ArrayList<>();
        ad.addListener(new AdRequestContext.Listener() {
            @Override
            public void onShown(AdRequestContext requester) {
                events.add("shown");
            }

            @Override
            public void onClosed(AdRequestContext requester) {
                events.add("closed");
            }
        });

        // The third slot type asks for a reward ad before each spin: SlotDataFun.showAd shows it.
        Activity slot = LuckyDogSdkTest.openSlot(LuckyDogSdk.getInstance().getSlot(1));
        View spin = slot.findViewById(R.id.btn_spin);
        LuckyDogSdkTest.runUntil(spin::isEnabled);
        spin.performClick();
        Dialog screen = ShadowDialog.getLatestDialog();
        assertTrue(screen.isShowing());
        // Clicking the view tagged PlainAd.TAG_CLOSE in the ad's dialog closes the ad the way a
        // user would.
        screen.getWindow().getDecorView().findViewWithTag(PlainAd.TAG_CLOSE).performClick();

        assertEquals("[shown, closed]", events.toString());
        assertFalse(screen.isShowing());
        // The slot reset spins on: the draw's reward shows, and the pool is full again.
        LuckyDogSdkTest.runUntil(() -> ShadowDialog.getLatestDialog() != screen && ShadowDialog.getLatestDialog().isShowing());
        // The pool dropped to one ready ad when one was acquired; getting back to two proves a
        // replacement load ran.
        LuckyDogSdkTest.runUntil(() -> pool.getReadyCount() == 2);
    }

    @Test
    public void aFailedLoadIsRetriedOnceTheDelayPasses() {
        // Clearing the active network makes every ad load fail; the online info is kept so it can
        // be restored.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        AdPool pool = setupSdk();
        Robolectric.buildActivity(Activity.class).setup();
        idle();
        assertEquals(0, pool.getReadyCount());

        shadowOf(cm).setActiveNetworkInfo(online);
        // Nine seconds after the network returns, the retry still has not filled anything, so the
        // delay is longer than 9 seconds; one more second makes 10, after which the pool holds
        // two.
        shadowOf(Looper.getMainLooper()).idleFor(9, TimeUnit.SECONDS);
        assertEquals(0, pool.getReadyCount());
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The extra idle lets the loads started at the 10-second mark deliver their results.
        idle();
        assertEquals(2, pool.getReadyCount());
    }
}
