/*
 * Base for step sources: register looks up the default sensor of its type on devices at or above
 * its minimum SDK and listens at normal delay, and subclasses call notifyStep, which forwards to
 * the listener set through setListener.
 */
package tallator.stepcounter.real.cash.free.step;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;

public abstract class StepSensor implements SensorEventListener {

    final int sensorType;
    final int minSdkVersion;
    private Sensor sensor;
    private StepListener listener;

    StepSensor(int sensorType, int minSdkVersion) {
        this.sensorType = sensorType;
        this.minSdkVersion = minSdkVersion;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    boolean register(SensorManager manager) {
        // Once a sensor is found, later calls skip lookup and registration and just return true.
        if (sensor == null && Build.VERSION.SDK_INT >= minSdkVersion) {
            sensor = manager.getDefaultSensor(sensorType);
            if (sensor != null) manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        return sensor != null;
    }

    protected void notifyStep(int steps) {
        if (listener != null) listener.onStep(steps);
    }

    public StepSensor setListener(StepListener listener) {
        this.listener = listener;
        return this;
    }

    public interface StepListener {
        void onStep(int step);
    }
}
