/*
 * Lists the step sources in order of preference, counter, detector, then accelerometer, each built
 * once with its enum constant and enabled. select registers the first one the device supports and
 * returns it, or null when none is.
 */
package tallator.stepcounter.real.cash.free.step;

import android.hardware.SensorManager;

public enum SensorType {
    COUNTER(new CounterStepSensor()),
    DETECTOR(new DetectorStepSensor()),
    ACCELEROMETER(new AccelerometerStepSensor());

    private final StepSensor sensor;
    private final boolean enabled;

    SensorType(StepSensor sensor) {
        this(sensor, true);
    }

    SensorType(StepSensor sensor, boolean enabled) {
        this.sensor = sensor;
        this.enabled = enabled;
    }

    public static StepSensor select(SensorManager manager) {   //依次尝试注册不同类型传感器,返回第一个注册成功的传感器
        for (SensorType type : SensorType.values()) {
            if (type.enabled && type.sensor.register(manager)) {
                return type.sensor;
            }
        }
        return null;
    }
}
