/*
 * Seeds two days of steps, opens the step history screen the way StepActivity.start does, and
 * checks what it shows: today's count and time, then the tapped day's count and bubble after a
 * simulated tap on the chart. The screen loads its data asynchronously, so the test waits for
 * today's count before reading anything else.
 */
package tallator.stepcounter.real.cash.free.activity.step;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.cs.bd.luckydog.core.net.request.TestServer;

import flow.frame.util.DisplayUtils;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;
import tallator.stepcounter.real.cash.free.db.query.RecordDatabase;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;

@RunWith(RobolectricTestRunner.class)
public class StepScreenTest {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opened as the Exercise tab opens it; a tap on the chart shows that day. */
    @Test
    public void theHistoryScreenShowsTodayAndChartsTheStoredDays() throws Exception {
        RecordDatabase db = StepHistoryTest.freshDatabase();
        long today = StepHistoryTest.todayStart();
        StepRecord record = new StepRecord();
        record.setDayStart(today);
        record.addStep(1500);
        // Each save runs on this thread and blocks, so both records exist before the screen opens.
        db.save(record).execute(Runnable::run).start().get();
        StepRecord old = new StepRecord();
        old.setDayStart(today - 3 * DateUtils.DAY_IN_MILLIS);
        old.addStep(800);
        db.save(old).execute(Runnable::run).start().get();

        StepActivity.start(RuntimeEnvironment.getApplication());
        // start only issues an intent. The test takes that intent from the shadow application and
        // builds SimpleActivity from it, so the screen gets the same extras.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(SimpleActivity.class, started).setup().get();
        TextView count = activity.findViewById(R.id.textView_step_count);
        // Polls until the count text becomes 1500, because the history arrives after setup
        // returns.
        TestServer.idleUntil(() -> "1500".equals(count.getText().toString()));

        // The activity-time line is derived from today's 1500 steps.
        assertEquals("0 h 15 min", text(activity, R.id.textView_step_timeInfo));

        // a tap on the point three days back (points are 48 dp apart, the last one ends the chart)
        View chart = activity.findViewById(R.id.lineChartView_step);
        float spacing = DisplayUtils.dp2px(48f);
        // The last point sits half a spacing from the right edge, and each earlier day sits one
        // spacing further left. At a density of 1 and a chart width W, that gives x = W - 24 -
        // 144.
        float x = chart.getWidth() - spacing / 2 - 3 * spacing;
        long time = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, chart.getHeight() / 2f, 0));
        // A down and an up at the same spot 50 ms apart form a tap; idling afterwards lets the
        // click handling run.
        chart.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, chart.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("800", text(activity, R.id.textView_step_count));
        assertEquals("800 steps", text(activity, R.id.textView_step_bubble_step));
        // The bubble date is formatted as MM/dd from the tapped record's day start.
        assertEquals(new SimpleDateFormat("MM/dd", Locale.ENGLISH).format(new Date(old.getDayStart())),
                text(activity, R.id.textView_step_bubble_date));
    }
}
