/*
 * Fakes a step counter through Robolectric's sensor shadow, stores yesterday's record, then starts
 * StepService. It reads today's record in three places: StepHelper's live value, the stored row
 * through RecordDatabase, and the text of the foreground notification. Time passes only when the
 * main looper is idled, so every wait goes through TestServer.idleUntil. The server's URL is a
 * system property that ApiRequest reads.
 */
package tallator.stepcounter.real.cash.free.service.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import luckydog.server.LuckyDogServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import com.cs.bd.luckydog.core.net.request.ApiRequest;
import com.cs.bd.luckydog.core.net.request.TestServer;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.step.StepHistoryTest;
import tallator.stepcounter.real.cash.free.db.query.RecordDatabase;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.step.StepHelper;

/**
 * A day of counting, through the service the app starts: yesterday's record is not today's, sensor
 * steps reach today's record, the database and the notification, and midnight starts a new record.
 * StepHelper is one per process, so this is one test, in a process of its own (see the pom); the
 * server is up before the app boots and asks it for the user info.
 */
@RunWith(RobolectricTestRunner.class)
public class StepCountingTest {

    private static LuckyDogServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LuckyDogServer.start(0);
        System.setProperty(ApiRequest.SERVER_URL, server.getBaseUrl());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Runs the lookup on the calling thread (Runnable::run as executor) and blocks on get(). It
     * returns null when the listener never gets a record. The one-element array lets the anonymous
     * listener hand the record back.
     */
    private static StepRecord stored(long dayStart) throws Exception {
        final StepRecord[] found = new StepRecord[1];
        RecordDatabase.getInstance().findById(StepRecord.class, dayStart).execute(Runnable::run)
                .addListener(new flow.frame.task.TaskListener<StepRecord>() {
                    @Override
                    public void onSuccess(StepRecord record) {
                        found[0] = record;
                    }
                }).start().get();
        // Idles the main looper in case the listener is delivered there. Without this, found[0]
        // could still be null when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return found[0];
    }

    /**
     * Applies the notification's RemoteViews into a throwaway FrameLayout and reads the text of
     * the view with this id. The cast throws if that view is not a TextView.
     */
    private static String notificationText(Notification notification, int id) {
        Context context = RuntimeEnvironment.getApplication();
        View view = notification.contentView.apply(context, new FrameLayout(context));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void stepsCountIntoTodaysRecordUntilMidnightStartsANewOne() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSensorManager sensors = shadowOf((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        sensors.addSensor(counter);

        StepHistoryTest.freshDatabase();
        long yesterday = StepHistoryTest.todayStart() - DateUtils.DAY_IN_MILLIS;
        StepRecord old = new StepRecord();
        old.setDayStart(yesterday);
        // Yesterday holds 1234 steps, so a today record that starts at 0 shows that yesterday's
        // count was not carried over.
        old.addStep(1234);
        RecordDatabase.getInstance().save(old).execute(Runnable::run).start().get();

        // Creates the service and starts it with flags 0 and start id 1, as the system would.
        ServiceController<StepService> service = Robolectric.buildService(StepService.class).create().startCommand(0, 1);
        StepHelper helper = StepHelper.getInstance();
        TestServer.idleUntil(() -> helper.getTodayRecord().getValue() != null);
        StepRecord today = helper.getTodayRecord().getValue();
        assertEquals(0, today.getStepCount());
        // Today's record must begin exactly one day after yesterday's.
        assertEquals(yesterday + DateUtils.DAY_IN_MILLIS, today.getDayStart());

        // Two counter readings: 5000 only sets the baseline, and 5030 adds 5030 - 5000 = 30 steps.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {5000}).build(), counter);
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[] {5030}).build(), counter);

        // Checked without idling, so the step reaches the live record within the sensor call
        // itself.
        assertEquals(30, helper.getTodayRecord().getValue().getStepCount());
        // The database write is asynchronous, so the stored row is polled until it holds 30. The
        // lookup's checked exceptions are wrapped because the condition lambda cannot throw them.
        TestServer.idleUntil(() -> {
            try {
                StepRecord record = stored(today.getDayStart());
                return record != null && record.getStepCount() == 30;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("30 steps", notificationText(notification, R.id.textView_noti_exercise_step));
        // FLAG_ONLY_ALERT_ONCE keeps each update of the count from sounding or vibrating again.
        assertTrue((notification.flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);

        // the midnight check: the server's clock runs with the device's
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(DateUtils.DAY_IN_MILLIS));
        TestServer.idleUntil(() -> helper.getTodayRecord().getValue().getDayStart() != today.getDayStart());
        StepRecord next = helper.getTodayRecord().getValue();
        // The one-hour tolerance accepts days of 23 or 25 hours, when the time zone shifts its
        // clock.
        assertEquals(today.getDayStart() + DateUtils.DAY_IN_MILLIS, next.getDayStart(), DateUtils.HOUR_IN_MILLIS);
        assertEquals(0, next.getStepCount());
    }
}
