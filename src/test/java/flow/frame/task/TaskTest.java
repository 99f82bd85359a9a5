/*
 * Checks how a Task's Job runs its work off the main thread and delivers callbacks on it. A test
 * builds a job with the builder, optionally adding a progress controller, a listener and a bound
 * lifecycle owner, then execute starts it. await blocks on the result and idles the main looper so
 * queued callbacks run. Every show, dismiss, run and callback is written into events. The asserted
 * order is the contract: progress shows first, the work runs in the background, progress is
 * dismissed before the listener hears the outcome, and onComplete comes last.
 */
package flow.frame.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flow.frame.activity.LifecycleGroup;
import flow.frame.base.ShowController;
import flow.frame.callbacks.BiCallbacks;
import flow.frame.callbacks.Callbacks;
import flow.frame.callbacks.ValueCallbacks;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Shared log for the progress controller and the listeners, fresh for each test instance.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * get waits for the background work, and the failure test shows it returns without throwing
     * when the work fails; the idle afterwards lets the main-thread callbacks run before the
     * assertions.
     */
    private static <O> void await(Job<?, ?, O> job) throws InterruptedException {
        job.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Progress display that only tracks showing and logs show and dismiss, so their order around
     * the work is visible.
     */
    private final ShowController progress = new ShowController() {
        boolean showing;

        @Override
        public boolean isShowing() {
            return showing;
        }

        @Override
        public void show() {
            showing = true;
            events.add("show");
        }

        @Override
        public void dismiss() {
            showing = false;
            events.add("dismiss");
        }
    };

    @Test
    public void failureReachesTheFailureCallbackOnTheMainThread() throws Exception {
        final IllegalStateException error = new IllegalStateException("no server");
        final Throwable[] got = new Throwable[1];
        Task<Void, String> task = new Task<Void, String>() {
            @Override
            public String run(Void input) {
                // Logs which thread ran the work, proving it was not the main thread.
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "run on main" : "run in background");
                throw error;
            }
        };
        Job<Void, Void, String> job = task.builder().progress(progress).listener(new TaskListener<String>() {
            @Override
            public void onSuccess(String result) {
                events.add("success");
            }

            @Override
            public void onFailure(Throwable t) {
                got[0] = t;
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "failure on main" : "failure elsewhere");
            }

            @Override
            public void onComplete() {
                events.add("complete");
            }
        }).execute();
        await(job);

        assertSame(error, got[0]);
        // The failure arrives as the same exception object, after dismiss and before onComplete,
        // and onSuccess never ran.
        assertEquals("[show, run in background, dismiss, failure on main, complete]", events.toString());
    }

    @Test
    public void destroyingTheBoundPresenterStopsDeliveryAndDismissesProgress() throws Exception {
        LifecycleGroup presenter = new LifecycleGroup();
        Task<Void, String> task = new Task<Void, String>() {
            @Override
            public String run(Void input) {
                return "done";
            }
        };
        // bind with true ties the job to presenter; this listener is the TaskListener type from
        // flow.frame.async and reports through onDone.
        Job<Void, Void, String> job = task.builder().bind(presenter, true).progress(progress)
                .listener(new flow.frame.async.TaskListener<String>() {
                    @Override
                    public void onDone(String result) {
                        events.add("done " + result);
                    }
                }).execute();
        // The presenter is destroyed before the result arrives, and only show and dismiss appear:
        // onDone is never called, yet the progress is still dismissed.
        presenter.onDestroy();
        await(job);

        assertEquals("[show, dismiss]", events.toString());
    }

    @Test
    public void nullCallbacksAreSkipped() throws Exception {
        // Dispatching to a null callback does nothing, and invoking a null value callback returns
        // null.
        Callbacks.dispatch(null, "x");
        BiCallbacks.dispatch(null, "x", 1);
        assertNull(ValueCallbacks.invoke(null, "x"));

        final boolean[] ran = new boolean[1];
        Job<Void, Void, String> job = new Task<Void, String>() {
            @Override
            public String run(Void input) {
                ran[0] = true;
                return "ok";
            }
        }.builder().listener(null).execute();
        await(job);
        assertTrue(ran[0]);
        assertFalse(events.contains("success"));
    }
}
