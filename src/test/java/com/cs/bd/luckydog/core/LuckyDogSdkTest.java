/*
 * Robolectric tests of the SDK through its public entry points, each starting from reset
 * singletons and a running TestServer. They cover when getSlot reports a slot available and why it
 * refuses one, and restoring saved setup parameters. They also cover the slot screen: a spin that
 * wins and is claimed, a spin the server refuses, and the bubble layout's exchange line. Screen
 * tests open the activity from the intent the SDK starts and advance the main looper with
 * runUntil.
 */
package com.cs.bd.luckydog.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cs.bd.luckydog.core.activity.slot.SlotView;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotStrategy;
import com.cs.bd.luckydog.core.adpool.AdPool;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.manager.SlotManager;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.manager.event.EventManager;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.ExchangeInfo;
import com.cs.bd.luckydog.core.net.request.DrawRequest;
import com.cs.bd.luckydog.core.net.request.SlotRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import flow.frame.activity.HostPresenter;
import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;

/**
 * The SDK's setup, its slot entrance check and the slot screen, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDogSdkTest {

    private LuckyDogServer server;
    private Application app;

    /** The SDK's singletons start afresh, as in a new process. */
    public static void freshSdk() throws Exception {
        // Each class's static field named "instance" is cleared by reflection, so the next
        // getInstance call builds a new object. The field must keep that name in all five classes.
        for (Class<?> type : new Class<?>[]{LuckyDogSdk.class, AdSwitch.class, SlotManager.class, EventManager.class, AdPool.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no SDK object from an earlier test carries over.
        freshSdk();
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Stops the server that setUp started for this test.
        server.stop();
    }

    private static SetupParams params() {
        // only parsed JSON sets the upload key and secret
        return SetupParams.parse("{\"mApiKeyForUpload\":\"upload-key\",\"mApiSecretForUpload\":\"upload-secret\"}")
                .setApiKey("key").setApiSecret("secret").setCid("1").setChannel("200").setLogEnable(true);
    }

    private void setupAndWaitForSlot(int scene) throws Exception {
        LuckyDogSdk.getInstance().init(app, app, params());
        // Returns only once the slot for the scene is available, so callers start with a ready
        // slot.
        TestServer.idleUntil(() -> LuckyDogSdk.getInstance().getSlot(scene).isAvailable());
    }

    /**
     * Runs the main looper, its clock going on, until the condition holds: the slot screen's
     * lights blink for ever, so its frames come only as the clock goes.
     */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // Fails after 10 s of wall-clock time. Each round advances the main looper's clock by 50
        // ms, then sleeps 5 ms so background threads can make progress.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Opens the slot screen as the SDK does, in the host's SimpleActivity.
     */
    public static Activity openSlot(SlotPossibility slot) {
        // While the Choreographer is paused, frames wait for the looper's clock, which runUntil
        // advances.
        ShadowChoreographer.setPaused(true);
        LuckyDogSdk.getInstance().showSlot(slot);
        // Robolectric records the started activity instead of launching it. The test builds
        // SimpleActivity from that intent and runs it through create, start and resume.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(SimpleActivity.class, intent).setup().get();
    }

    public static void forceStrategy(Context context, SlotStrategy strategy) {
        // commit writes synchronously, so the value is stored before setup. Tests call this before
        // setting up the SDK.
        context.getSharedPreferences("local_config", Context.MODE_PRIVATE).edit()
                .putInt(LuckyDogConstants.ACTION_STYLE, strategy.getIndex()).commit();
    }

    @Test
    public void getSlotBeforeSetupIsDisabled() {
        // No init has run, so the slot is refused with the DISABLE strategy.
        SlotPossibility slot = LuckyDogSdk.getInstance().getSlot(1);

        assertFalse(slot.isAvailable());
        assertEquals(SlotStrategy.DISABLE.getIndex(), slot.getStrategyIdx());
        assertTrue(slot.toString(), slot.toString().contains("has not been setup"));
    }

    @Test
    public void getSlotGivesTheAbStrategyAndTheSlotWhenAllChecksPass() throws Exception {
        setupAndWaitForSlot(1);

        SlotPossibility slot = LuckyDogSdk.getInstance().getSlot(1);
        // The expected strategy is worked out again from the AB config's value for scene 1.
        int abValue = AdSwitch.getInstance(app).getAbLoader().getConfig().getStrategy(1);
        assertEquals(SlotStrategy.fromValue(abValue).getIndex(), slot.getStrategyIdx());
        assertTrue(SlotStrategy.fromIndex(slot.getStrategyIdx()).isEnabled());
        assertNotNull(slot.getBean());
        assertTrue(slot.toString().contains("good to go"));
    }

    @Test
    public void getSlotOfASceneTheAbConfigLeavesOutIsDisabled() throws Exception {
        setupAndWaitForSlot(1);

        // Scene 99 is missing from the AB config, so its slot is refused even though setup is
        // done.
        SlotPossibility slot = LuckyDogSdk.getInstance().getSlot(99);

        assertFalse(slot.isAvailable());
        assertTrue(slot.toString().contains("forbidden this entrance"));
    }

    @Test
    public void getSlotIsDisabledOnceTodaysDrawsReachTheDailyLimit() throws Exception {
        setupAndWaitForSlot(1);
        SlotPossibility slot = LuckyDogSdk.getInstance().getSlot(1);
        Integer typeId = slot.getBean().getSlotInfo().getTypeId();
        int limit = slot.getBean().getDragon().getDailyLimit();

        // Example: a limit of 5 allows four counted draws with the slot still open, and the fifth
        // closes it.
        for (int i = 0; i < limit - 1; i++) {
            AdSwitch.getInstance(app).getSlotCounter().increase(typeId);
        }
        assertTrue(LuckyDogSdk.getInstance().getSlot(1).isAvailable());
        AdSwitch.getInstance(app).getSlotCounter().increase(typeId);
        SlotPossibility limited = LuckyDogSdk.getInstance().getSlot(1);

        assertFalse(limited.isAvailable());
        assertTrue(limited.toString().contains("limitation of slot today"));
    }

    @Test
    public void savedParamsSurviveToTryAutoSetup() throws Exception {
        LuckyDogSdk.getInstance().init(app, app, params());
        // Only these two singletons are cleared, as a restart would clear them. The new instance
        // is not set up until tryAutoSetup restores the parameters init saved, including the
        // upload key that came from JSON.
        for (Class<?> type : new Class<?>[]{LuckyDogSdk.class, AdSwitch.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }

        assertFalse(LuckyDogSdk.getInstance().isSetup());
        assertTrue(LuckyDogSdk.getInstance().tryAutoSetup(app, app));
        assertEquals("key", LuckyDogSdk.getInstance().getParams().getApiKey());
        assertEquals("upload-key", LuckyDogSdk.getInstance().getParams().getApiKeyForUpload());
    }

    @Test
    public void aSpinDrawsOnTheServerShowsTheRewardAndClaimingItRaisesTheCredits() throws Exception {
        forceStrategy(app, SlotStrategy.FIRST);
        setupAndWaitForSlot(1);
        SlotPossibility slot = LuckyDogSdk.getInstance().getSlot(1);
        String amount = slot.getBean().getReward().getDisplayAmount();

        Activity activity = openSlot(slot);
        TextView coins = activity.findViewById(R.id.tv_coin_count);
        TextView money = activity.findViewById(R.id.tv_money_count);
        View spin = activity.findViewById(R.id.btn_spin);
        // Coins showing "0" with the spin button enabled mean the screen has loaded the user's
        // data.
        runUntil(() -> "0".equals(coins.getText().toString()) && spin.isEnabled());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.container_slot).getVisibility());

        spin.performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Credits are read straight from the server once the reward dialog appears. The assertion
        // expects them to be nonzero already, before the claim.
        Credits credits = new UserInfoRequest().execute();
        assertTrue(credits.getAmount() > 0 || !"0.00".equals(credits.getMoney()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog shows the reward's display amount followed by "!".
        assertEquals(amount + "!", ((TextView) dialog.findViewById(R.id.tv_earned_number)).getText().toString());

        dialog.findViewById(R.id.rl_reward_result).performClick();
        runUntil(() -> !dialog.isShowing());
        // After the claim, the screen's coin and money texts must match the credits read from the
        // server.
        runUntil(() -> credits.getCoin().equals(coins.getText().toString())
                && credits.getMoney().equals(money.getText().toString()) && spin.isEnabled());
    }

    @Test
    public void aDrawTheServerRefusesOverItsDailyLimitClosesTheSlot() throws Exception {
        forceStrategy(app, SlotStrategy.FIRST);
        setupAndWaitForSlot(1);
        // Five draws are made straight on the server before the screen opens, so the spin made on
        // screen is refused.
        for (int i = 0; i < 5; i++) {
            new DrawRequest(new SlotRequest().execute()).execute();
        }
        Activity activity = openSlot(LuckyDogSdk.getInstance().getSlot(1));
        View spin = activity.findViewById(R.id.btn_spin);
        runUntil(spin::isEnabled);

        spin.performClick();
        // The refused draw closes the screen without showing a reward dialog.
        runUntil(activity::isFinishing);
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theBubbleSlotKeepsItsExchangeLineWhenTheOffersAreEmptyOrTheRateIsZero() throws Exception {
        forceStrategy(app, SlotStrategy.FIRST);
        // The bubble layout is switched on through parsed JSON, and no cid or channel is set here.
        LuckyDogSdk.getInstance().init(app, app, SetupParams.parse("{\"mIsBubbleDragon\":true}").setApiKey("key").setApiSecret("secret"));
        TestServer.idleUntil(() -> LuckyDogSdk.getInstance().getSlot(1).isAvailable());
        SimpleActivity activity = (SimpleActivity) openSlot(LuckyDogSdk.getInstance().getSlot(1));
        TextView exchange = activity.findViewById(R.id.tv_exchange_coin);
        runUntil(() -> "0".equals(exchange.getText().toString()));

        // The SlotView is taken from the host presenter so that offers can be fed to it directly.
        SlotView slot = ((HostPresenter) activity.getPresenter()).getService(SlotView.class);
        slot.onSlotListLoaded(new ArrayList<>());
        // Neither an empty offer list nor an offer with rate 0 may change the exchange line from
        // "0" or hide its row.
        slot.onSlotListLoaded(Collections.singletonList(new Gson().fromJson("{\"coin\":30,\"rate\":0}", ExchangeInfo.class)));
        assertEquals("0", exchange.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_exchange).getVisibility());
    }
}
