/*
 * Checks that DataFetcher runs its task once, caches the result and records it only when the main
 * looper delivers the job's outcome. Every fetch runs a task that bumps a shared counter. Its
 * results v1, v2 and so on tell which run produced a value, and runs tells how many ran. getSource
 * returns a task that either starts a fetch or serves the cached value, and reload forces a new
 * run. A failed run leaves nothing cached, so the next getSource tries again. The last test calls
 * getSource from a worker thread while the test thread pumps the main looper.
 */
package flow.frame.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flow.frame.task.Job;
import flow.frame.task.Task;
import flow.frame.task.TaskListener;

@RunWith(RobolectricTestRunner.class)
public class DataFetcherTest {
    /**
     * Counts task runs; JUnit makes a new instance per test, so it starts at zero each time.
     */
    private final AtomicInteger runs = new AtomicInteger();

    private DataFetcher<String> fetcher(final boolean failFirst) {
        return new DataFetcher<>("slot", new Task<Void, String>() {
            @Override
            public String run(Void input) throws Exception {
                int n = runs.incrementAndGet();
                // With failFirst the first run throws; later runs succeed and return v2 onward.
                if (failFirst && n == 1) {
                    throw new Exception("offline");
                }
                return "v" + n;
            }
        });
    }

    @Test
    public void fetchPassesItsStatesAndServesTheCachedResult() throws Exception {
        DataFetcher<String> fetcher = fetcher(false);
        assertNull(fetcher.getResult());

        Task<Void, String> source = fetcher.getSource();
        // Running the source does the fetch on this thread and returns its value, but the fetcher
        // records it only once the main looper runs the job's callback.
        assertEquals("v1", source.run(null));
        // Still fetching until the main thread gets the job's result.
        assertNull(fetcher.getResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v1", fetcher.getResult());

        // Served from the cache: runs stays at 1, so the task was not run again.
        assertEquals("v1", fetcher.getSource().run(null));
        assertEquals(1, runs.get());

        // reload runs the task anew, giving v2, and the new value replaces the cached one after
        // the main looper idles.
        assertEquals("v2", fetcher.reload().run(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2", fetcher.getResult());
        assertEquals(2, runs.get());
    }

    @Test
    public void aFailedFetchGoesBackToStartAndFetchesAgain() throws Exception {
        DataFetcher<String> fetcher = fetcher(true);

        // The failed run yields null from run instead of throwing, and nothing is cached.
        assertNull(fetcher.getSource().run(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fetcher.getResult());

        // The failure reset the fetcher, so a new fetch starts; it is the second run, hence v2.
        assertEquals("v2", fetcher.getSource().run(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2", fetcher.getResult());
    }

    @Test
    public void aFetchAskedOffTheMainThreadTakesAResultDeliveredBeforeExecuteReturns() throws Exception {
        final CountDownLatch delivered = new CountDownLatch(1);
        final DataFetcher<String> fetcher = new DataFetcher<String>("slot", new Task<Void, String>() {
            @Override
            public String run(Void input) {
                return "v" + runs.incrementAndGet();
            }
        }) {
            // Overrides the package-private execute to block until the job's completion has
            // reached the main thread, so the result lands while getSource is still inside
            // execute.
            @Override
            Job<?, Void, String> execute() {
                Job<?, Void, String> job = super.execute();
                job.addListener(new TaskListener<String>() {
                    @Override
                    public void onComplete() {
                        delivered.countDown();
                    }
                });
                // A fast job: the main thread gets its result before this call returns.
                try {
                    // Times out after 500 ms instead of hanging if the completion never arrives;
                    // the test thread must be idling the main looper meanwhile.
                    delivered.await(500, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return job;
            }
        };
        // getSource runs on a worker thread and its returned task is ignored; the test reads the
        // result from the fetcher.
        Thread worker = new Thread(fetcher::getSource);
        worker.start();
        // The completion callback the worker waits on only runs on the main looper, so the test
        // pumps it here; join(10) keeps each round short.
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v1", fetcher.getResult());
        // The result delivered mid-execute is kept and served without a second run, still v1.
        assertEquals("v1", fetcher.getSource().run(null));
    }
}
