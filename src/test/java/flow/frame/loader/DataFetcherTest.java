package flow.frame.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flow.frame.task.Task;

@RunWith(RobolectricTestRunner.class)
public class DataFetcherTest {
    private final AtomicInteger runs = new AtomicInteger();

    private DataFetcher<String> fetcher(final boolean failFirst) {
        return new DataFetcher<>("slot", new Task<Void, String>() {
            @Override
            public String run(Void input) throws Exception {
                int n = runs.incrementAndGet();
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
        assertEquals("v1", source.run(null));
        // Still fetching until the main thread gets the job's result.
        assertNull(fetcher.getResult());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v1", fetcher.getResult());

        assertEquals("v1", fetcher.getSource().run(null));
        assertEquals(1, runs.get());

        assertEquals("v2", fetcher.reload().run(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2", fetcher.getResult());
        assertEquals(2, runs.get());
    }

    @Test
    public void aFailedFetchGoesBackToStartAndFetchesAgain() throws Exception {
        DataFetcher<String> fetcher = fetcher(true);

        assertNull(fetcher.getSource().run(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fetcher.getResult());

        assertEquals("v2", fetcher.getSource().run(null));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2", fetcher.getResult());
    }
}
