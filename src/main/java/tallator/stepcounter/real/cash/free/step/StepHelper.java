/*
 * Process-wide singleton that keeps today's StepRecord in LiveData and feeds it from the first
 * supported step sensor. Once user info is known, it loads or creates the record for the user's
 * day start, adds each sensor step to it, saves it and republishes it; every republish rechecks
 * the day, and a task posted on the main handler rechecks it just after each midnight. All
 * database work runs on one background thread, so writes stay in submission order.
 */
package tallator.stepcounter.real.cash.free.step;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.hardware.SensorManager;
import android.text.format.DateUtils;

import com.cs.bd.commerce.util.LogUtils;

import flow.frame.async.AsyncCallback;
import flow.frame.task.ThreadUtils;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.config.LocalConfig;
import tallator.stepcounter.real.cash.free.db.query.RecordDatabase;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;

import java.util.Calendar;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class StepHelper implements Observer<StepRecord>, StepSensor.StepListener {

    /**
     * Built eagerly when the class loads, so App.getInstance must already return the application
     * context by then.
     */
    private static final StepHelper INSTANCE = new StepHelper();

    /**
     * A single thread keeps the insert of a new record ahead of the updates that later steps queue
     * for it.
     */
    private final Executor executor = Executors.newFixedThreadPool(1);
    private final MutableLiveData<StepRecord> todayRecord = new MutableLiveData<>();
    private final Context context;
    private final StepSensor sensor;
    private LuckyDogUserInfo userProfile;
    private boolean refreshing;
    private Runnable dailyCheckTask = this::autoDailyCheck;

    public static StepHelper getInstance() {
        return INSTANCE;
    }

    private StepHelper() {
        this.context = App.getInstance();
        SensorManager manager = ((SensorManager) context.getSystemService(Context.SENSOR_SERVICE));
        sensor = manager != null ? SensorType.select(manager) : null;
        if (sensor == null) {
            LogUtils.d("StepHelper", "StepHelper: 当前设备不支持步数传感器");
            StatsLogger.uploadSensorStatus("2");
            // Without a sensor nothing is observed or scheduled, so todayRecord never gets a
            // value.
            return;
        }
        StatsLogger.uploadSensorStatus("1");
        sensor.setListener(this);
        // Each change of today's record checks the day, so the first step after midnight starts
        // the new day even when the midnight check runs late.
        todayRecord.observeForever(this);

        MutableLiveData<LuckyDogUserInfo> userInfoData = LuckyDogUserManager.getInstance().getUserInfoLiveData();
        userProfile = userInfoData.getValue();
        if (userProfile == null) {
            // onUserLoaded ignores user info once a profile is held, so loading and scheduling
            // start only once.
            userInfoData.observeForever(userInfo -> onUserLoaded(userInfo));
        } else {
            refreshTodayRecord();
            scheduleDailyCheck();
        }
    }

    private void onUserLoaded(LuckyDogUserInfo userInfo) {
        if (userProfile == null && userInfo != null) {
            userProfile = userInfo;
            refreshTodayRecord();
            scheduleDailyCheck();
        }
    }

    public MutableLiveData<StepRecord> getTodayRecord() {
        return todayRecord;
    }

    private void refreshTodayRecord() {
        if (userProfile == null || refreshing) return;
        final long startTime = userProfile.getDayStartMillis();
        // 如果缓存里有当天记录，并且记录的起始时间与获取到的起始时间相等，就不重复获取
        StepRecord liveRecord = todayRecord.getValue();
        // A matching day start means the cached record is still today's; this keeps the refresh
        // run on every record change cheap.
        if (liveRecord != null && liveRecord.getDayStart() == startTime) return;

        // Blocks overlapping lookups; the record change fired by setValue in onComplete re-enters
        // here while the flag is still set and returns at once.
        refreshing = true;
        RecordDatabase.getInstance().findById(StepRecord.class, startTime)
                .setExecutor(executor)
                .setCallback(new AsyncCallback<StepRecord>() {
                    StepRecord record;

                    @Override
                    public void onSuccess(StepRecord stepRecord) {
                        super.onSuccess(stepRecord);
                        record = stepRecord;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        LogUtils.e("StepHelper", "onFailure: 请求数据库抛出异常：", e);
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        if (record != null) {
                            LogUtils.d("StepHelper", "refreshTodayRecord: 请求数据库成功:" + record);
                            todayRecord.setValue(record);
                        } else {
                            LogUtils.d("StepHelper",
                                    "refreshTodayRecord: 请求数据库失败或者不存在当天记录，保存并创建当天记录");
                            // A failed lookup and a missing record both end here: a fresh record
                            // for the current day start is inserted and published.
                            StepRecord stepRecord = new StepRecord();
                            stepRecord.setDayStart(userProfile.getDayStartMillis());
                            saveRecord(stepRecord, true);
                            todayRecord.setValue(stepRecord);
                        }
                        refreshing = false;
                    }
                }).execute(new Void[0]);
    }

    // save最新记录，
    private void saveRecord(StepRecord record, boolean isInsert) {
        if (isInsert) { //是否插入，不是则更新数据
            RecordDatabase.getInstance().save(record)
                    .setExecutor(executor)
                    .execute(new Void[0]);
        } else {
            RecordDatabase.getInstance().update(record)
                    .setExecutor(executor)
                    .execute(new Void[0]);
        }
    }

    private void autoDailyCheck() {
        LogUtils.d("StepHelper", "AutoDailyTask: 触发自动隔天检查");
        refreshTodayRecord();
        scheduleDailyCheck();
    }

    // 计算距离次日的时间，并在次日零点后触发检查
    private void scheduleDailyCheck() {
        // Truncating the profile's current time to midnight in the configured time zone and adding
        // a day gives the next midnight; for example 23:00 gives a delay of 3,600,000 ms, posted
        // as 3,600,001 so the check lands just after midnight.
        long current = userProfile.getCurrentTime();
        Calendar calendar = Calendar.getInstance(ConfigProvider.getAppPreferences().getTimeZone());
        calendar.setTimeInMillis(current);  //  计算当天零点时间
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long delayMillis = calendar.getTimeInMillis() + DateUtils.DAY_IN_MILLIS - current; // time差
        if (delayMillis <= 0) {
            // A delay of zero or less is retried almost at once.
            ThreadUtils.getMainHandler().postDelayed(dailyCheckTask, 10);
        } else {
            ThreadUtils.getMainHandler().postDelayed(dailyCheckTask, delayMillis + 1);
        }
    }

    @Override
    public void onStep(int step) {
        StepRecord stepRecord = todayRecord.getValue();
        if (stepRecord != null) {
            // Scales by the configured factor and truncates; for example 6 steps at 1.5 add 9, and
            // one step at 0.5 adds 0. Steps that arrive before a record is loaded are dropped.
            stepRecord.addStep((int) (step * LocalConfig.getInstance().getForceStepScale()));
            saveRecord(stepRecord, false);
            // LiveData's setValue needs the main thread; sensor listeners registered without a
            // handler receive their events there.
            todayRecord.setValue(stepRecord);
        }
    }

    @Override
    public void onChanged(StepRecord record) {
        onRecordChanged(record);
    }

    public void onRecordChanged(StepRecord record) {
        refreshTodayRecord();
    }
}
