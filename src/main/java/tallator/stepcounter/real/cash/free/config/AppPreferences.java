/*
 * Persists launch and version bookkeeping, user body data and daily reward state in one
 * preferences file. The single instance's constructor loads or creates a random salt, derives a
 * key from it and the file name, and installs the resulting cipher on the storage. Task reward and
 * daily sport entries use storage.encrypted(), and everything else uses plain get and put. Daily
 * counters pair a count with the time of its last update, and the count reads as 0 once that time
 * is on another day.
 */
package tallator.stepcounter.real.cash.free.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import flow.frame.crypto.Encryptor;
import flow.frame.crypto.KeyDeriver;
import flow.frame.crypto.RandomBytes;
import flow.frame.util.EncodeUtils;
import flow.frame.util.TimeUtils;

import java.util.Calendar;
import java.util.TimeZone;

public class AppPreferences extends BaseStorage {

    public static final String TAG = "d";
    private static volatile AppPreferences instance;

    /**
     * Double-checked locking on the volatile field builds one instance. The fileName of the first
     * call wins, and later arguments are ignored. Only the application context is kept.
     */
    static AppPreferences getInstance(Context context, String fileName) {
        if (instance == null) {
            synchronized (AppPreferences.class) {
                if (instance == null) {
                    instance = new AppPreferences(context.getApplicationContext(), fileName);
                }
            }
        }
        return instance;
    }

    private final Encryptor encryptedStore;

    private AppPreferences(Context context, String fileName) {
        super(context, fileName);
        // The salt is loaded before setCipher is called, so deriving the key never depends on the
        // cipher it produces. The same stored salt and file name give the same key on every start.
        final byte[] salt = loadInstallationKey();
        final String password = fileName + "PASSPHRASE_PLACEHOLDER";
        final KeyDeriver kdf = new KeyDeriver.Builder(password, 128)
                .setSalt(salt)
                .build();
        final byte[] keyData = kdf.deriveKey();
        // Use the encryption key to get a crypto
        encryptedStore = new Encryptor.Builder().setKey(keyData).build();
        storage.setCipher(encryptedStore);
    }

    private byte[] loadInstallationKey() {
        byte[] salt;
        // A stored salt is reused so the derived key stays stable across launches. Only when none
        // is stored is a new random one created and saved in encoded text form.
        String saltStr = storage.get("installation_uuid", (String) null);
        if (!TextUtils.isEmpty(saltStr)) {
            salt = EncodeUtils.decode(saltStr);
        } else {
            salt = RandomBytes.randomBytes(128);
            String newSalt = EncodeUtils.encode(salt);
            storage.put("installation_uuid", newSalt);
        }
        return salt;
    }

    public TimeZone getTimeZone() {
        TimeZone timeZone;
        // The first call pins the device time zone of that moment. Later calls return the stored
        // zone even if the device zone has changed.
        String id = storage.get("first_start_timezone_id", (String) null);
        if (!TextUtils.isEmpty(id)) {
            timeZone = TimeZone.getTimeZone(id);
        } else {
            timeZone = Calendar.getInstance().getTimeZone();
            id = timeZone.getID();
            storage.put("first_start_timezone_id", id);
        }
        return timeZone;
    }

    /**
     * 是否第二次启动应用
     */
    public boolean isSecondStart() {
        // True only while the stored count is exactly 1. The result depends on when
        // recordLaunch runs relative to this check.
        return getStartTimes() == 1;
    }

    /**
     * 获取启动次数
     */
    public int getStartTimes() {
        return storage.get("start_times", 0);
    }

    /**
     * Reads and then writes the count. From 0, the first call stores 1, and isSecondStart then
     * holds until the next call.
     */
    public void recordLaunch() {
        int old = getStartTimes();
        storage.put("start_times", old + 1);
    }

    public long getInstallTime() {
        // A missing entry reads as -1. The first call then stores the current time, so the value
        // is the time of the first query.
        long firstInstallTimestamp = storage.get("first_install_timestamp", -1L);
        if (firstInstallTimestamp < 0L) {
            firstInstallTimestamp = System.currentTimeMillis();
            storage.put("first_install_timestamp", firstInstallTimestamp);
        }
        return firstInstallTimestamp;
    }

    public int getFirstInstallVersion() {
        // Same first-call pattern: the version code at the first query is stored. A failed lookup
        // gives 0, which also counts as set.
        int firstInstallVersion = storage.get("first_install_version", -1);
        if (firstInstallVersion < 0) {
            firstInstallVersion = getVersionCode();
            storage.put("first_install_version", firstInstallVersion);
        }
        return firstInstallVersion;
    }

    private Integer lastOpenVersionCode;

    public boolean isFirstInstall() {
        // True only when the running version code exceeds the recorded first version. For example,
        // recorded 5 and running 7 gives true. On the very first call both are equal, so it is
        // false.
        return getVersionCode() > getFirstInstallVersion();
    }

    public int getLastOpenVersionCode() {
        // The first read is cached in memory. If nothing was stored, the current version code is written, but this
        // instance keeps returning the 0 it read.
        if (lastOpenVersionCode == null) {
            lastOpenVersionCode = storage.get("last_open_version_code", 0);
            if (lastOpenVersionCode <= 0) {
                storage.put("last_open_version_code", getVersionCode());
            }
        }
        return lastOpenVersionCode;
    }

    public boolean hasUpgraded() {
        // Called for its side effect of filling the cache. On fresh storage the cache holds 0, so
        // the result is false. With 3 stored and 4 running it is true. Nothing in this class
        // rewrites the stored value once it is positive.
        getLastOpenVersionCode();
        return lastOpenVersionCode > 0 && getVersionCode() > lastOpenVersionCode;
    }

    public long getLastProtocol19UploadTime() {
        // -1 means no upload has been recorded.
        return storage.get("last_upload_p19_timestamp", -1L);
    }

    public void recordProtocol19Upload() {
        storage.put("last_upload_p19_timestamp", System.currentTimeMillis());
    }

    public boolean isUserInfoWritten() {
        return storage.get("is_user_wrote_info", false);
    }

    public void markUserInfoWritten() {
        storage.put("is_user_wrote_info", true);
    }

    public int getUserGender() {
        return storage.get("user_gender", 1);
    }

    public void setUserGender(int gender) {
        storage.put("user_gender", gender);
    }

    public int getUserHeight() {
        int height = storage.get("user_height", -1);
        // A missing or non-positive height falls back by gender: 170 for gender 1, which is also
        // the default gender, and 160 otherwise.
        if (height <= 0) {
            height = getUserGender() == 1 ? 170 : 160;
        }
        return height;
    }

    public void setUserHeight(int height) {
        storage.put("user_height", height);
    }

    public int getUserWeight() {
        int weight = storage.get("user_weight", -1);
        if (weight <= 0) {
            weight = getUserGender() == 1 ? 65 : 55;
        }
        return weight;
    }

    public void setUserWeight(int weight) {
        storage.put("user_weight", weight);
    }

    public float getStepLength() {
        //步长=身高*系数
        float r = 0.415f;
        if (getUserGender() != 1) {
            r = 0.413f;
        }
        // Height times a gender factor, in the same unit as height. The default heights give 170 ×
        // 0.415 = 70.55 for gender 1 and 160 × 0.413 = 66.08 otherwise.
        return getUserHeight() * r;
    }

    /**
     * 判断是否已领取激励任务No
     *
     * @param taskNo        任务编号
     * @param currentMillis 当前毫秒数
     * @return
     */
    public boolean isTaskRewarded(int taskNo, long currentMillis) {
        // One encrypted entry per task number holds the last reward time. A value of -1 means
        // never, and a time from an earlier day reads as not rewarded, so the state resets daily
        // without any clearing step.
        String key = "received_reward_task_no_" + taskNo;
        long date = storage.encrypted().get(key, -1L);
        return (date != -1L) && TimeUtils.isSameDay(date, currentMillis);
    }

    /**
     * 标记已领取激励任务No
     *
     * @param taskNo 任务编号
     */
    public void saveTaskRewarded(int taskNo, long currentMillis) {
        String key = "received_reward_task_no_" + taskNo;
        storage.encrypted().put(key, currentMillis);
    }

    /**
     * 获取每日任务的开始时间
     *
     * @param taskNo        任务编号
     * @param currentMillis 当前毫秒数
     * @return
     */
    public long getTaskStartTime(int taskNo, long currentMillis) {
        String key = "start_time_daily_task_no_" + taskNo;
        long startTime = storage.encrypted().get(key, -1L);
        // The start time is returned only when it falls on the same day as currentMillis.
        // Otherwise the result is -1, so a new day starts the task afresh.
        return TimeUtils.isSameDay(currentMillis, startTime) ? startTime : -1L;
    }

    /**
     * 设置每日任务的开始时间
     */
    public void saveTaskTime(int taskNo, long time) {
        String key = "start_time_daily_task_no_" + taskNo;
        storage.encrypted().put(key, time);
    }

    /**
     * 是否已领取完善资料奖励
     */
    public boolean isReceivedWroteInfoReward() {
        return storage.get("is_received_wrote_info_reward", false);
    }

    /**
     * 标记已领取完善资料奖励
     */
    public void markReceivedWroteInfoReward() {
        storage.put("is_received_wrote_info_reward", true);
    }

    /**
     * 获取每日运动任务奖励时间
     */
    public long getDailySportRewardTime() {
        return storage.encrypted().get("received_daily_sport_reward_time", -1L);
    }

    /**
     * 设置每日运动任务奖励时间
     *
     * @param time
     */
    public void setDailySportRewardTime(long time) {
        storage.encrypted().put("received_daily_sport_reward_time", time);
    }

    /**
     * 是否已领取每日运动任务奖励
     *
     * @param mil 毫秒时间
     * @return
     */
    public boolean isDailySportRewardReceived(long mil) {
        boolean isTheSameDay = TimeUtils.isSameDay(mil, getDailySportRewardTime());
        // Both the encrypted flag and a same-day timestamp are required. The flag is never cleared
        // here, so the date check alone makes the reward daily.
        return storage.encrypted().get("is_received_daily_sport_reward", false) && isTheSameDay;
    }

    /**
     * 标记已领取每日运动任务奖励
     */
    public void markDailySportRewardReceived(long mil) {
        storage.encrypted().put("is_received_daily_sport_reward", true);
        // Flag and time are written together so isDailySportRewardReceived sees a matching pair.
        setDailySportRewardTime(mil);
    }

    /**
     * 获取最后一次标记已完整观看视频广告的时间
     */
    public long getDailySeeVideoCompleteTime() {
        return storage.get("daily_see_video_complete_time", -1L);
    }

    public void setDailySeeVideoCompleteTime(long time) {
        storage.put("daily_see_video_complete_time", time);
    }

    /**
     * 获取今日已观看视频广告次数
     *
     * @param millis 毫秒时间
     * @return
     */
    public int getDailySeeVideoTimes(long millis) {
        long dailySeeVideoCompleteTime = getDailySeeVideoCompleteTime();
        boolean isTheSameDay = TimeUtils.isSameDay(millis, dailySeeVideoCompleteTime);
        // The count holds only for the day of the last completion. On any other day it reads as 0,
        // while the old value stays stored.
        return isTheSameDay ? storage.get("daily_see_video_times", 0) : 0;
    }

    /**
     * 标记已完整观看一次视频广告
     */
    public void incrementDailySeeVideoTimes(long millis) {
        // Reading through the day-aware getter makes the first increment of a new day store 1: 4
        // stored from yesterday reads as 0 and becomes 1. The time then moves to millis so the new
        // count is honored.
        int times = getDailySeeVideoTimes(millis);
        storage.put("daily_see_video_times", times + 1);
        setDailySeeVideoCompleteTime(millis);
    }

    /**
     * 获取上一次标记已领取视频广告奖励的时间
     */
    public long getDailySeeVideoRewardTime() {
        return storage.get("daily_see_video_reward_time", -1L);
    }

    public void setDailySeeVideoRewardTime(long time) {
        storage.put("daily_see_video_reward_time", time);
    }

    /**
     * 获取今日已领取视频广告奖励次数
     *
     * @param mil 毫秒时间
     * @return
     */
    public int getDailySeeVideoRewardTimes(long mil) {
        long lastRewardTime = getDailySeeVideoRewardTime();
        boolean isTheSameDay = TimeUtils.isSameDay(mil, lastRewardTime);
        return isTheSameDay ? storage.get("daily_see_video_reward_times", 0) : 0;
    }

    /**
     * 标记已领取一次视频广告奖励
     *
     * @param mil 毫秒时间
     */
    public void incrementDailySeeVideoRewardTimes(long mil) {
        int times = getDailySeeVideoRewardTimes(mil);
        storage.put("daily_see_video_reward_times", times + 1);
        setDailySeeVideoRewardTime(mil);
    }

    /**
     * 获取上一次领取步数宝箱奖励的时间
     */
    public long getMainRewardTime() {
        return storage.get("main_reward_time", -1L);
    }

    public void setMainRewardTime(long time) {
        storage.put("main_reward_time", time);
    }

    /**
     * 获取今日已领取步数宝箱奖励次数
     */
    public int getMainRewardTimes(long millis) {
        int times = storage.get("main_reward_times", 0);
        long lastRewardTime = getMainRewardTime();
        boolean isTheSameDay = TimeUtils.isSameDay(millis, lastRewardTime);
        return isTheSameDay ? times : 0;
    }

    /**
     * 标记已领取一次步数宝箱奖励
     */
    public void incrementMainRewardTimes(long millis) {
        // Resets on a new day like the other counters, then records millis as the latest reward
        // time.
        int times = getMainRewardTimes(millis);
        storage.put("main_reward_times", times + 1);
        setMainRewardTime(millis);
    }

    /**
     * 是否已领取新人专属
     */
    public boolean isNewcomerExclusiveReceived() {
        return storage.get("received_newcomer_exclusive", false);
    }

    /**
     * 标记已领取新人专属
     */
    public void markNewcomerExclusiveReceived() {
        storage.put("received_newcomer_exclusive", true);
    }

    /**
     * 记录当天开始时间
     */
    public void saveDayStart(long endTimeMil) {
        storage.put("day_start_time", endTimeMil);
    }

    public boolean isNewDay(long endTimeMil) {
        long startTimeMil = storage.get("day_start_time", -1L);
        // True when the saved day start and the given time fall on different days. When nothing
        // was saved, the -1 default is what gets compared.
        if(!TimeUtils.isSameDay(startTimeMil, endTimeMil)) {
            return true;
        }else {
            return false;
        }
    }

    /**
     * 获取上次点击时的时间
     */
    public long getLastClickTime() {
        return storage.get("last_click_time", 0L);
    }

    public void setLastClickTime(long time) {
        storage.put("last_click_time", time);
    }

    private int getVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup yields 0, which the version checks above then treat as a
            // real version code.
            return 0;
        }
    }

}
