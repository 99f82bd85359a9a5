package com.cs.bd.luckydog.core.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.activity.slot.SlotActivity;
import com.cs.bd.luckydog.core.api.request.RaffleRequest;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.request.TestServer;
import com.google.gson.Gson;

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

    private static final String CMD = LuckyDogService.class.getCanonicalName() + ".CMD";

    private LuckyDogServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // A fresh SDK, as in the service's own process.
        Field instance = LuckyDogSdk.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private LuckyDogService start(Intent intent) {
        return Robolectric.buildService(LuckyDogService.class, intent).create().startCommand(0, 1).get();
    }

    private Intent command(int cmd) {
        return new Intent(app, LuckyDogService.class)
                .putExtra(SetupParams.class.getCanonicalName(), new SetupParams().setApiKey("key").setApiSecret("secret").toString())
                .putExtra(CMD, cmd);
    }

    /** One binder call, as a client's proxy makes it. */
    private static Parcel call(IBinder binder, int code, Integer arg) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        data.writeInterfaceToken("com.cs.bd.luckydog.core.service.InterBinder");
        if (arg != null) {
            data.writeInt(arg);
        }
        assertTrue(binder.transact(code, data, reply, 0));
        reply.readException();
        return reply;
    }

    @Test
    public void startSetsTheSdkUpAndTheBinderAnswersFromIt() throws Exception {
        Intent intent = command(0);
        IBinder binder = Robolectric.buildService(LuckyDogService.class, intent).create().get().onBind(intent);
        assertEquals(0, call(binder, 1, null).readInt());

        start(intent);
        assertEquals(1, call(binder, 1, null).readInt());
        new RaffleRequest(new int[]{107}).execute();
        assertEquals(80, new Gson().fromJson(call(binder, 3, null).readString(), Credits.class).getAmount());
    }

    @Test
    public void commandOneOpensTheSlotScreenWithTheBindersPossibility() throws Exception {
        Intent intent = command(0);
        IBinder binder = start(intent).onBind(intent);
        String[] possibility = new String[1];
        TestServer.idleUntil(() -> {
            try {
                possibility[0] = call(binder, 4, 1).readString();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return SlotPossibility.fromJson(possibility[0]).isAvailable();
        });

        start(command(1).putExtra(SlotPossibility.class.getCanonicalName(), possibility[0]));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SlotActivity.class.getName(), started.getStringExtra(ActivityLifecycleHelper.EXTRA_PRESENTER));
    }
}
