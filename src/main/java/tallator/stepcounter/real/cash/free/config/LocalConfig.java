/*
 * Holds fixed override settings that are parsed once into final fields and read through getters.
 * Each value is logged when the instance is built.
 */
package tallator.stepcounter.real.cash.free.config;

import com.cs.bd.commerce.util.LogUtils;
import flow.frame.util.ObjectUtils;

public class LocalConfig {

    /**
     * Eager singleton: the constructor runs during class initialization, so parsing and logging
     * happen exactly once per process.
     */
    private static final LocalConfig instance = new LocalConfig();

    public static LocalConfig getInstance() {
        return instance;
    }

    /**
     * All six values are final and are set only in the constructor, so they never change
     * afterwards.
     */
    private final boolean mForceUseDeviceTime;
    private final float mForceStepScale;
    private final boolean mForceLogEnable;

    private final long mForceTimeLimitDuration;
    private final long mForceStepDuration;
    private final long mForceDailyDuration;

    private LocalConfig() {
        mForceUseDeviceTime = ObjectUtils.toBoolean("");
        mForceStepScale = ObjectUtils.toFloat("", 1.0f);
        mForceLogEnable = ObjectUtils.toBoolean("");
        mForceTimeLimitDuration = ObjectUtils.toLong("", -1L);
        mForceStepDuration = ObjectUtils.toLong("", -1L);
        mForceDailyDuration = ObjectUtils.toLong("", -1L);

        // The log lines come after all fields are assigned, so they show the final parsed values.
        LogUtils.log("LocalConfig", "LocalConfig: 解析本地配置");
        LogUtils.log("LocalConfig", "LocalConfig: mForceUseDeviceTime = " + mForceUseDeviceTime);
        LogUtils.log("LocalConfig", "LocalConfig: mForceStepScale = " + mForceStepScale);
        LogUtils.log("LocalConfig", "LocalConfig: mForceLogEnable = " + mForceLogEnable);
        LogUtils.log("LocalConfig", "LocalConfig: mForceLogEnable = " + mForceLogEnable);
        LogUtils.log("LocalConfig", "LocalConfig: mForceTimeLimitDuration = " + mForceTimeLimitDuration);
        LogUtils.log("LocalConfig", "LocalConfig: mForceStepDuration = " + mForceStepDuration);
        LogUtils.log("LocalConfig", "LocalConfig: mForceDailyDuration = " + mForceDailyDuration);
    }

    /**
     * 是否强制使用设备时间以计算
     */
    public boolean isForceUseDeviceTime() {
        return mForceUseDeviceTime;
    }

    /**
     * 强制步数缩放因子
     */
    public float getForceStepScale() {
        return mForceStepScale;
    }

    public boolean isForceLogEnable() {
        return mForceLogEnable;
    }

    public long getForceDailyDuration() {
        return mForceDailyDuration;
    }
}
