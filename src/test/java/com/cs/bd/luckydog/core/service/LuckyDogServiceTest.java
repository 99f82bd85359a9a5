/*
 * Uses LuckyDogService as a client would. Start commands carry the setup params as a string extra
 * plus a command number, and binder calls are raw transactions that begin with the InterBinder
 * interface token. setUp lets the app's own SDK setup finish and then clears the singletons'
 * instance fields by reflection, so the service has to set up a new SDK from its start intent.
 * Across the tests, transaction 1 reports whether that setup happened. Transaction 3 returns
 * credits as JSON, 4 a slot possibility, 6 and 7 offer data, 8 a redeem and 9 the records.
 */
package com.cs.bd.luckydog.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.RedeemRequest;
import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.activity.slot.SlotActivity;
import com.cs.bd.luckydog.core.adpool.AdPool;
import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.data.bean.RedeemInfo;
import com.cs.bd.luckydog.core.manager.SlotManager;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.manager.event.EventManager;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.request.TestServer;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import flow.frame.activity.ActivityLifecycleHelper;

import java.lang.reflect.Field;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK's service as another part of the app uses it: start commands carrying the setup
 * params, and binder calls by transaction code.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyDogServiceTest {

    /**
     * The command extra's key is the service's canonical class name with ".CMD" appended.
     */
    private static final String CMD = LuckyDogService.class.getCanonicalName() + ".CMD";

    private LuckyDogServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // The App's own setup of the SDK runs out first; then a fresh SDK, as in the service's
        // own process.
        shadowOf(Looper.getMainLooper()).idle();
        // Each listed class keeps a static field named instance; nulling it forces a new singleton
        // on next use, and getDeclaredField throws here if one of these classes has no such field.
        for (Class<?> type : new Class<?>[]{LuckyDogSdk.class, AdSwitch.class, SlotManager.class, EventManager.class, AdPool.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LuckyDogService start(Intent intent) {
        // create runs first, then startCommand(0, 1) delivers the intent to onStartCommand with
        // flags 0 and start id 1.
        return Robolectric.buildService(LuckyDogService.class, intent).create().startCommand(0, 1).get();
    }

    private Intent command(int cmd) {
        // The params travel in their toString form under SetupParams' canonical name, next to the
        // command number.
        return new Intent(app, LuckyDogService.class)
                .putExtra(SetupParams.class.getCanonicalName(), new SetupParams().setApiKey("key").setApiSecret("secret").toString())
                .putExtra(CMD, cmd);
    }

    /** One binder call, as a client's proxy makes it. */
    private static Parcel call(IBinder binder, int code, Integer arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token must match the descriptor the binder checks; an int follows only for the calls
        // that take an argument.
        data.writeInterfaceToken("com.cs.bd.luckydog.core.service.InterBinder");
        if (arg != null) {
            data.writeInt(arg);
        }
        assertTrue(binder.transact(code, data, reply, 0));
        // readException rethrows an exception the service wrote into the reply, so a failing call
        // fails the test here.
        reply.readException();
        return reply;
    }

    @Test
    public void startSetsTheSdkUpAndTheBinderAnswersFromIt() throws Exception {
        Intent intent = command(0);
        // Bound without any start command, the service has not set up its SDK, so call 1 answers
        // 0; after start it answers 1.
        IBinder binder = Robolectric.buildService(LuckyDogService.class, intent).create().get().onBind(intent);
        assertEquals(0, call(binder, 1, null).readInt());

        start(intent);
        assertEquals(1, call(binder, 1, null).readInt());
        new RaffleRequest(new int[]{107}).execute();
        assertEquals(80, new Gson().fromJson(call(binder, 3, null).readString(), Credits.class).getAmount());
    }

    @Test
    public void binderListsOffersAndRedeemsAParceledRequest() throws Exception {
        Intent intent = command(0);
        IBinder binder = start(intent).onBind(intent);
        new RaffleRequest(new int[]{107}).execute();
        // Transaction 6 answers JSON that contains "rate":100, and transaction 7 with argument 2
        // lists three offers.
        assertTrue(call(binder, 6, null).readString().contains("\"rate\":100"));
        RedeemInfo[] offers = new Gson().fromJson(call(binder, 7, 2).readString(), RedeemInfo[].class);
        assertEquals(3, offers.length);

        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.cs.bd.luckydog.core.service.InterBinder");
        // The 1 written before the parceled RedeemRequest marks a non-null Parcelable, the way
        // generated binder proxies write one.
        data.writeInt(1);
        new RedeemRequest().setId(offers[0].getId()).setAccount("me@mail.com").writeToParcel(data, 0);
        assertTrue(binder.transact(8, data, reply, 0));
        reply.readException();
        // The reply holds the coins left: 80 from raffle 107 minus the first offer's cost.
        assertEquals(80 - offers[0].getCoin(), new Gson().fromJson(reply.readString(), JsonObject.class).get("coin").getAsInt());
        assertTrue(call(binder, 9, null).readString().contains("me@mail.com"));
    }

    @Test
    public void commandOneOpensTheSlotScreenWithTheBindersPossibility() throws Exception {
        Intent intent = command(0);
        IBinder binder = start(intent).onBind(intent);
        String[] possibility = new String[1];
        // The possibility is polled until it is available, because the service's SDK only gets
        // slot data some time after start.
        TestServer.idleUntil(() -> {
            try {
                possibility[0] = call(binder, 4, 1).readString();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return SlotPossibility.fromJson(possibility[0]).isAvailable();
        });

        // Command 1 with that possibility opens the slot screen; SlotActivity appears in the
        // started intent's presenter extra, not as its component.
        start(command(1).putExtra(SlotPossibility.class.getCanonicalName(), possibility[0]));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SlotActivity.class.getName(), started.getStringExtra(ActivityLifecycleHelper.EXTRA_PRESENTER));
    }
}
