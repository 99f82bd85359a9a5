/*
 * Turns the cumulative step-counter sensor into step deltas: the first reading only sets the
 * baseline, and each later rise is reported, so 1200 then 1205 notifies 5; changes of zero or less
 * only move the baseline.
 */
package tallator.stepcounter.real.cash.free.step;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;

// 计步传感器
public class CounterStepSensor extends StepSensor {

    private int lastCount = -1;

    CounterStepSensor() {
        super(Sensor.TYPE_STEP_COUNTER, Build.VERSION_CODES.KITKAT);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int count = (int) event.values[0];
        if (lastCount < 0) {
            lastCount = count;
        } else {
            int delta = count - lastCount;
            if (delta > 0) notifyStep(delta);
            lastCount = count;
        }
    }
}
