/*
 * Wraps one Credits result and derives times from it. The current time is the server timestamp
 * unless local config forces the device clock. The start of the current day is computed in the
 * app's configured time zone and cached per object.
 */
package tallator.stepcounter.real.cash.free.luckydog;

import android.text.format.DateUtils;

import com.cs.bd.luckydog.core.net.bean.Credits;

import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.config.LocalConfig;

import java.util.Calendar;

/**
 * 用户信息缓存
 */
public class LuckyDogUserInfo {

  private final Credits userInfo;
  /**
   * Zero until the first getDayStartMillis call, which forces the first computation.
   */
  private long cachedDayStart;

  public LuckyDogUserInfo(Credits userInfo) {
    this.userInfo = userInfo;
  }

  public long getCurrentTime() {
    if(LocalConfig.getInstance().isForceUseDeviceTime()) {
      return System.currentTimeMillis();
    } else {
      return userInfo.getServerTime();
    }
  }

  public long getDayStartMillis() {
    long currentTime = getCurrentTime();
    // Recomputed when nothing is cached yet or when a full day or more has passed since the cached
    // midnight. For example, if the current time is 25 hours after the cached value, the next
    // midnight is computed. Anything under 24 hours returns the cached value.
    if(cachedDayStart <= 0
            || currentTime - cachedDayStart >= DateUtils.DAY_IN_MILLIS) {
      Calendar calendar = Calendar.getInstance(ConfigProvider.getAppPreferences().getTimeZone());
      calendar.setTimeInMillis(currentTime);
      calendar.set(Calendar.HOUR_OF_DAY, 0);
      calendar.set(Calendar.MINUTE, 0);
      calendar.set(Calendar.SECOND, 0);
      calendar.set(Calendar.MILLISECOND, 0);
      cachedDayStart = calendar.getTimeInMillis();
    }
    return cachedDayStart;
  }

  public int getCount() {
    return userInfo.getAmount();
  }

  public String getNickname() {
    return userInfo.getNickname();
  }
}
