/*
 * Exercises ApiRequest's error mapping and task callbacks against a fresh LuckyDogServer per test.
 * Error answers surface as ApiError carrying the server's code, and results from toTask come back
 * on the main thread. TestServer.start in setUp configures ApiRequest with a key and secret; the
 * first test replaces them part way through to provoke the missing-key error.
 */
package com.cs.bd.luckydog.core.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Looper;

import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.RedeemBody;

import flow.frame.task.TaskListener;

import java.util.concurrent.atomic.AtomicReference;

import luckydog.server.LuckyDogServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiRequestTest {

    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void errorAnswersBecomeExceptionsWithTheirCode() throws Exception {
        try {
            // The fresh server's account has no coins, so redeeming item 172 is refused with
            // ERROR_NOT_ENOUGH.
            new RedeemApi(new RedeemBody().setItemId(172)).execute();
            fail();
        } catch (ApiError e) {
            assertEquals(LuckyDogServer.ERROR_NOT_ENOUGH, e.getCode());
            // hasCode looks through the wrapping RuntimeException to the ApiError it carries, and
            // it does not match a code the error lacks.
            assertTrue(ApiError.hasCode(new RuntimeException(e), 10010));
            assertFalse(ApiError.hasCode(e, 10014));
        }
        // Empty key and secret make the next request fail with ERROR_NO_KEY; the next test's setUp
        // installs a key and secret again through TestServer.start.
        ApiRequest.setup(RuntimeEnvironment.getApplication(), "", "");
        try {
            new CurrencyApi().execute();
            fail();
        } catch (ApiError e) {
            assertEquals(LuckyDogServer.ERROR_NO_KEY, e.getCode());
        }
    }

    @Test
    public void taskCallbacksArriveOnTheMainThread() throws Exception {
        AtomicReference<Credits> result = new AtomicReference<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        // The callback may run on any thread, so the AtomicReferences carry its values to the test
        // thread that polls in idleUntil.
        new UserInfoRequest().toTask().builder().setCallback(new TaskListener<Credits>() {
            @Override
            public void onSuccess(Credits credits) {
                thread.set(Thread.currentThread());
                result.set(credits);
            }
        }).execute();
        TestServer.idleUntil(() -> result.get() != null);
        // The callback must have run on the main looper's thread, the thread whose idling in
        // idleUntil delivers it.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        assertEquals(0, result.get().getAmount());
        // The server's reported time must be within one minute of the local clock.
        assertTrue(Math.abs(result.get().getServerTime() - System.currentTimeMillis()) < 60000);
    }
}
