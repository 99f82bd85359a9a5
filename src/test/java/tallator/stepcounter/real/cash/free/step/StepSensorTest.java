/*
 * Exercises each kind of StepSensor against sensors added to Robolectric's sensor shadow. send
 * pushes an event to the registered listeners, every count a sensor reports is appended to steps,
 * and total() sums them. The tests cover which sensor SensorType.select picks and how counter,
 * detector and accelerometer readings become steps.
 */
package tallator.stepcounter.real.cash.free.step;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class StepSensorTest {

    private SensorManager manager;
    private ShadowSensorManager shadowManager;
    /**
     * One element per listener callback. JUnit builds a new test instance for each test, so the
     * list starts empty every time.
     */
    private final List<Integer> steps = new ArrayList<>();

    @Before
    public void setUp() {
        manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowManager = shadowOf(manager);
    }

    private Sensor add(int type) {
        Sensor sensor = ShadowSensor.newInstance(type);
        shadowManager.addSensor(sensor);
        return sensor;
    }

    private void send(Sensor sensor, float... values) {
        shadowManager.sendSensorEventToListeners(SensorEventBuilder.newBuilder(sensor, values).build(), sensor);
    }

    private int total() {
        int sum = 0;
        for (int step : steps) sum += step;
        return sum;
    }

    @Test
    public void selectPrefersTheCounterAndItsEventsBecomeSteps() {
        // With no sensors at all, select gives null.
        assertNull(SensorType.select(manager));
        add(Sensor.TYPE_ACCELEROMETER);
        assertTrue(SensorType.select(manager) instanceof AccelerometerStepSensor);
        Sensor counter = add(Sensor.TYPE_STEP_COUNTER);
        add(Sensor.TYPE_STEP_DETECTOR);
        StepSensor selected = SensorType.select(manager);
        // The step counter wins over both the step detector and the accelerometer.
        assertTrue(selected instanceof CounterStepSensor);

        selected.setListener(steps::add);
        // 1200 is only the baseline, and 1207 gives a single callback of 1207 - 1200 = 7.
        send(counter, 1200);
        send(counter, 1207);
        assertEquals(List.of(7), steps);
    }

    @Test
    public void counterTakesADropAsTheNewBaseline() {
        StepSensor sensor = new CounterStepSensor().setListener(steps::add);
        Sensor counter = add(Sensor.TYPE_STEP_COUNTER);
        assertTrue(sensor.register(manager));
        // 50 sets the baseline. The drop to 40 becomes the new baseline and reports nothing. The
        // repeated 40 reports no zero, and 43 reports 3, so the list is just [3].
        send(counter, 50);
        send(counter, 40);
        send(counter, 40);
        send(counter, 43);
        assertEquals(List.of(3), steps);
    }

    @Test
    public void detectorCountsOneStepPerEvent() {
        StepSensor sensor = new DetectorStepSensor().setListener(steps::add);
        Sensor detector = add(Sensor.TYPE_STEP_DETECTOR);
        assertTrue(sensor.register(manager));
        // Each detector event reports one step whatever value it carries.
        send(detector, 1f);
        send(detector, 1f);
        assertEquals(List.of(1, 1), steps);
    }

    /** Samples every 50 ms of a magnitude around gravity that swings by the given amount each period. */
    private void walk(Sensor accelerometer, int seconds, float swing, int periodMs) {
        for (int t = 0; t < seconds * 1000; t += 50) {
            float magnitude = 9.8f + swing * (float) Math.sin(2 * Math.PI * t / periodMs);
            send(accelerometer, 0f, 0f, magnitude);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    @Test
    public void accelerometerCountsAWalkAndHoldsBackTheFirstFiveSteps() {
        StepSensor sensor = new AccelerometerStepSensor().setListener(steps::add);
        Sensor accelerometer = add(Sensor.TYPE_ACCELEROMETER);
        assertTrue(sensor.register(manager));

        // A swing of 0.2 keeps the magnitude within 9.6 to 10.0, and no step may come of it.
        walk(accelerometer, 2, 0.2f, 500);
        assertEquals("a phone held still makes no steps", 0, total());

        // Two seconds at a 500 ms period give about four swings, fewer than the five that are held
        // back, so nothing is reported yet.
        walk(accelerometer, 2, 4f, 500);
        assertTrue("the first five steps are held back", steps.isEmpty());
        walk(accelerometer, 8, 4f, 500);
        // The first report is 6: the five held-back steps together with the one that released
        // them. The total is 20, two swings a second over ten seconds, so the held steps are not
        // lost.
        assertEquals(6, (int) steps.get(0));
        assertEquals("ten seconds at two steps a second", 20, total());
    }
}
