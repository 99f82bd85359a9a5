/*
 * Step detector built on the raw accelerometer. Each event's vector length goes to onMagnitude,
 * which asks detectPeak for a rise-then-fall peak and counts it when enough time has passed and
 * the peak-to-valley swing beats a dynamic threshold; updateThreshold and average adapt that
 * threshold from recent swings, and countStep reports steps only once a walk has lasted six steps.
 */
package tallator.stepcounter.real.cash.free.step;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.os.Build;
import android.os.SystemClock;

// 加速度传感器
public class AccelerometerStepSensor extends StepSensor {

    float[] values = new float[3];

    AccelerometerStepSensor() {
        super(Sensor.TYPE_ACCELEROMETER, Build.VERSION_CODES.BASE);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        for (int i = 0; i < 3; i++) {
            values[i] = event.values[i];
        }

        magnitude = (float) Math.sqrt(values[0] * values[0] + values[1] * values[1] + values[2] * values[2]);

        onMagnitude(magnitude);
    }

    //每计算一次加速度大小，需要判断该大小是否为峰值，若为峰值且当前时间戳与上一步的时间戳间距合理，就步数+1
    final int bufferSize = 4;
    float[] recentMagnitudes = new float[bufferSize];
    int bufferCount = 0;
    boolean rising = false;
    int riseCount = 0;
    int previousRiseCount = 0;
    boolean wasRising = false;
    float peakValue = 0;
    float valleyValue = 0;
    long lastStepTime = 0;
    long previousStepTime = 0;
    long currentTime = 0;
    float magnitude = 0f;
    float lastMagnitude = 0f;
    final float peakThreshold = 1.3f;// 峰谷差更新动态阈值的最低值
    float dynamicThreshold=2f;//动态阈值
    int minStepIntervalMs = 250;//步之间的最小时间间隔，以毫秒为单位

    private int consecutiveSteps;//连续步数
    private long lastStepMillis;//上一步的毫秒数

    public void onMagnitude(float mag) {
        //首先记录第一次的加速度大小
        if (lastMagnitude == 0) {
            lastMagnitude = mag;
        }
//        判断当前加速度是否为一次波峰
        else if (detectPeak(mag, lastMagnitude)) {
            previousStepTime = lastStepTime;
            currentTime = SystemClock.elapsedRealtime();
//            敲定time gap，并且保证峰谷之间的差值大于环境波动，防过计数
            if (currentTime - previousStepTime >= minStepIntervalMs && peakValue - valleyValue >= dynamicThreshold) {
                lastStepTime = currentTime;
                countStep();
            }
            // A swing of at least peakThreshold adapts the threshold even when it was too small to
            // count as a step.
            if (currentTime - previousStepTime >= minStepIntervalMs && peakValue - valleyValue >= peakThreshold) {
                lastStepTime = currentTime;
                dynamicThreshold = updateThreshold(peakValue - valleyValue);
            }
        }
        lastMagnitude = mag;
    }

    //判断一次波峰：由上升转为下降时返回true，否则false；每次检测前更新上一次是否处于上升状态
    public boolean detectPeak(float currentMagnitude, float previousMagnitude) {
        wasRising = rising;
        if (currentMagnitude >= previousMagnitude) {
            rising = true;
            riseCount++;
        } else {
            previousRiseCount = riseCount;
            riseCount = 0;
            rising = false;
        }
        //由上升转为下降，且连续上升次数足够，或者峰值足够大，则为真。
        if (!rising && wasRising && (previousRiseCount >= 2 || previousMagnitude >= 20.0)) {
            peakValue = previousMagnitude;
            return true;
        } else if (!wasRising && rising) {
            valleyValue = previousMagnitude;
        }
        return false;
    }

    //更新阈值（滑动平均）
    public float updateThreshold(float newMag) {
        float threshold = dynamicThreshold;
        // The first four swings only fill the buffer and leave the threshold unchanged; each later
        // swing returns the tier of the four stored before it, then slides the window by one.
        if (bufferCount < bufferSize) {
            recentMagnitudes[bufferCount] = newMag;
            bufferCount++;
        } else {
            threshold = average(recentMagnitudes, bufferSize);
            for (int i = 1; i < bufferSize; i++) {
                recentMagnitudes[i - 1] = recentMagnitudes[i];
            }
            recentMagnitudes[bufferSize - 1] = newMag;
        }
        return threshold;
    }

    /**
     * Averages the stored swings and maps the result to a tier; for example swings 3, 4, 5 and 4
     * average 4 and yield 2.3, while an average under 3 yields 1.3.
     */
    public float average(float[] array, int len) {
        float sum = 0;
        for (int i = 0; i < len; i++) {
            sum += array[i];
        }
        float dynamicThreshold = sum / bufferSize;

        // 按平均值划分阈值档位
        if (dynamicThreshold >= 8)
            dynamicThreshold = 4.3f;
        else if (dynamicThreshold >= 7 && dynamicThreshold < 8)
            dynamicThreshold = 3.3f;
        else if (dynamicThreshold >= 4 && dynamicThreshold < 7)
            dynamicThreshold = 2.3f;
        else if (dynamicThreshold >= 3 && dynamicThreshold < 4)
            dynamicThreshold = 2.0f;
        else
            dynamicThreshold = 1.3f;
        return dynamicThreshold;
    }

    /**
     * lastStepMillis starts at 0, so the first step starts a run at one; steps two to five, each
     * within 3000 ms of the last, are only counted, the sixth reports all six at once, and each
     * later one reports one. A gap over 3000 ms restarts the run, so runs shorter than six report
     * nothing.
     */
    private void countStep() {
        long lastTime = lastStepMillis;
        lastStepMillis = System.currentTimeMillis();
        long offset = lastStepMillis - lastTime;
        if (offset <= 3000) {
            if (consecutiveSteps < 5) {
                consecutiveSteps++;
            } else if (consecutiveSteps == 5) {
                consecutiveSteps++;
                notifyStep(consecutiveSteps);
            } else {
                notifyStep(1);
            }
        } else {
            consecutiveSteps = 1;
        }
    }
}
