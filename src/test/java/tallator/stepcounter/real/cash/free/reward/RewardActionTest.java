/*
 * Runs a RewardAction the way the app's adapters do, in the background with the callback on the
 * main thread, against a test server, and checks how a failure is reported. ApiRequest is set up
 * with empty strings, and the test expects the failure to name step 2 while still carrying the
 * server's ERROR_NO_KEY.
 */
package tallator.stepcounter.real.cash.free.reward;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cs.bd.luckydog.core.net.request.ApiError;
import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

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
public class RewardActionTest {

    private LuckyDogServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the action as the app's adapters do and waits for its result or error. */
    private static <T> Object run(flow.frame.task.Task<Void, T> task) throws InterruptedException {
        // Holds the result on success or the throwable on failure, whichever callback runs.
        AtomicReference<Object> outcome = new AtomicReference<>();
        task.builder().runInBackground().callbackOnMainThread().setCallback(new TaskListener<T>() {
            @Override
            public void onSuccess(T result) {
                outcome.set(result);
            }

            @Override
            public void onFailure(Throwable t) {
                outcome.set(t);
            }
        }).execute();
        // The main thread has to be idled for the callback to be delivered, so the wait polls
        // until one of the two callbacks has stored something.
        TestServer.idleUntil(() -> outcome.get() != null);
        return outcome.get();
    }

    @Test
    public void aFailedStepIsNamedAndKeepsTheServerCode() throws Exception {
        ApiRequest.setup(RuntimeEnvironment.getApplication(), "", "");
        Object failure = run(new RewardAction(4));
        // The failure must match code 2 and must not match code 3, so the check tells steps apart
        // and does not accept any RewardException.
        assertTrue(RewardException.matchesCode((Throwable) failure, 2));
        assertFalse(RewardException.matchesCode((Throwable) failure, 3));
        assertTrue(ApiError.hasCode((Throwable) failure, LuckyDogServer.ERROR_NO_KEY));
    }
}
