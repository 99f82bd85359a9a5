/*
 * Wraps the step-detector sensor, reporting one step for each event whose value is 1.0, the value
 * Android sends per detected step.
 */
package tallator.stepcounter.real.cash.free.step;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;

// 步测器
public class DetectorStepSensor extends StepSensor {

    DetectorStepSensor() {
        super(Sensor.TYPE_STEP_DETECTOR, Build.VERSION_CODES.KITKAT);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values[0] == 1.0) notifyStep(1);
    }
}
