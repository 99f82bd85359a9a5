/*
 * Stores step records in a fresh RecordDatabase, reads them back through StepHistoryQuery over a
 * 90-day window ending today, and checks how StepChartAdapter lays the result out by day. Each
 * test resets the database singleton, saves records synchronously, then runs the query and waits
 * for its callback. StepScreenTest also uses freshDatabase and todayStart, so changes to them
 * affect both test classes.
 */
package tallator.stepcounter.real.cash.free.activity.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.format.DateUtils;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import flow.frame.task.Job;
import flow.frame.task.TaskListener;
import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.db.query.RecordDatabase;
import tallator.stepcounter.real.cash.free.db.query.StepHistoryQuery;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;

@RunWith(RobolectricTestRunner.class)
public class StepHistoryTest {

    /**
     * Nulls the private static field by reflection, so getInstance builds a new database object
     * instead of returning one left over from an earlier test.
     */
    public static RecordDatabase freshDatabase() throws Exception {
        Field field = RecordDatabase.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        return RecordDatabase.getInstance();
    }

    /**
     * Midnight of the current day in the app's configured time zone, not the JVM default. Record
     * day starts are compared with this value, so both must use the same zone.
     */
    public static long todayStart() {
        Calendar calendar = Calendar.getInstance(ConfigProvider.getAppPreferences().getTimeZone());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    private static void save(RecordDatabase db, long dayStart, int steps) throws Exception {
        StepRecord record = new StepRecord();
        record.setDayStart(dayStart);
        record.addStep(steps);
        // Runnable::run serves as the executor, so the save runs on the calling thread, and get
        // blocks until it finishes; a query made next therefore sees the record.
        db.save(record).execute(Runnable::run).start().get();
    }

    private static StepHistoryQuery.StepHistory query(RecordDatabase db, long today) throws Exception {
        // One-element array used as a holder, because the anonymous listener can only capture
        // effectively final locals.
        final StepHistoryQuery.StepHistory[] result = new StepHistoryQuery.StepHistory[1];
        Job<?, ?, StepHistoryQuery.StepHistory> job = db.access(new StepHistoryQuery(today, 90)).toTask()
                .setCallback(new TaskListener<StepHistoryQuery.StepHistory>() {
                    @Override
                    public void onSuccess(StepHistoryQuery.StepHistory history) {
                        result[0] = history;
                    }
                }).execute();
        job.get();
        // Idling the main looper after get lets a callback posted there run before the holder is
        // read; without it result[0] could still be null.
        shadowOf(Looper.getMainLooper()).idle();
        return result[0];
    }

    @Test
    public void historyHasStoredDaysAtTheirOffsetsAndZerosElsewhere() throws Exception {
        RecordDatabase db = freshDatabase();
        long today = todayStart();
        save(db, today, 1200);
        save(db, today - 2 * DateUtils.DAY_IN_MILLIS, 300);
        // 95 days back lies outside the 90-day window, so its 999 steps must appear at no index.
        save(db, today - 95 * DateUtils.DAY_IN_MILLIS, 999);

        StepHistoryQuery.StepHistory history = query(db, today);
        assertEquals(1200, history.currentRecord.getStepCount());
        StepChartAdapter adapter = new StepChartAdapter(App.getInstance(), history, 90);
        assertEquals(90, adapter.getDayCount());
        // Index 89 is today, the last of 90 slots, and two days back is 89 - 2 = 87. Day 88
        // between them has no record, so it reads 0 and getRecord gives null.
        assertEquals(1200f, adapter.getSteps(89), 0f);
        assertEquals(0f, adapter.getSteps(88), 0f);
        assertEquals(300f, adapter.getSteps(87), 0f);
        assertEquals(0f, adapter.getSteps(0), 0f);
        assertEquals("Today", adapter.getLabel(89));
        assertEquals(null, adapter.getRecord(88));
    }

    @Test
    public void aDayBeforeADaylightSavingChangeIsFoundUnderItsDate() throws Exception {
        TimeZone saved = TimeZone.getDefault();
        // A zone with daylight saving, so the window ending today contains a day one hour shorter
        // than the rest.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            Field field = AppPreferences.class.getDeclaredField("instance");
            field.setAccessible(true);
            // The cached preferences are dropped so that the time zone they report is read again
            // after the default changed.
            field.set(null, null);
            Calendar calendar = Calendar.getInstance(ConfigProvider.getAppPreferences().getTimeZone());
            // clear zeroes every time field, so the date set next is exact midnight in that zone.
            calendar.clear();
            calendar.set(2026, Calendar.APRIL, 10);
            long today = calendar.getTimeInMillis();
            calendar.set(2026, Calendar.MARCH, 20);
            RecordDatabase db = freshDatabase();
            save(db, calendar.getTimeInMillis(), 700);

            StepHistoryQuery.StepHistory history = query(db, today);

            // The saved day is 21 calendar days before today, but the span crosses the spring
            // clock change, so it is one hour short of 21 × 24 hours. The lookup must still place
            // the record at offset 21 rather than truncating to 20.
            assertEquals(700, history.getStepCount(21));
            // Offset 21 back from today's index 89 is index 68, whose label must be the saved
            // day's date.
            assertEquals("03/20", new StepChartAdapter(App.getInstance(), history, 90).getLabel(89 - 21));
        } finally {
            // Restores the default zone so that later tests do not run in a different zone.
            TimeZone.setDefault(saved);
        }
    }
}
