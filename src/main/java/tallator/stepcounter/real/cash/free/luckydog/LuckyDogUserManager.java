/*
 * Initializes the LuckyDog SDK once with values from CommerceConfig and keeps the latest user
 * credits in a LiveData. The constructor starts the first refresh. Later refreshes come from
 * refreshUserInfo, or from getUserInfoLiveData when no value is held yet. The refreshing flag
 * allows one request at a time, and each outcome clears it and logs a stats code.
 */
package tallator.stepcounter.real.cash.free.luckydog;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.bean.Credits;

import flow.frame.task.TaskListener;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;

import java.net.ConnectException;

public class LuckyDogUserManager {

  private static final LuckyDogUserManager instance = new LuckyDogUserManager();

  public static LuckyDogUserManager getInstance() {
    return instance;
  }

  private final MutableLiveData<LuckyDogUserInfo> userInfoLiveData;
  private final Context context;
  /**
   * True from the moment a request starts until its success or failure callback runs.
   */
  private boolean refreshing;

  private LuckyDogUserManager() {
    context = App.getInstance();
    userInfoLiveData = new MutableLiveData<>();

    SetupParams params = new SetupParams().setCid(CommerceConfig.getInstance().getPlacementId())
            //渠道信息
            .setChannel(CommerceConfig.getInstance().getSourceId())
            .setDataChannel(CommerceConfig.getInstance().getDataChannel())
            .setStatisticsProductId(CommerceConfig.getInstance().getAdType())
            //buychannel
            .setBuyChannel(CommerceConfig.getInstance().getUnitId())
            .setInstallTimestamp(System.currentTimeMillis())
            .setUserFrom(CommerceConfig.getInstance().getPriority())
            //开启log
            .setLogEnable(CommerceConfig.getInstance().isLogEnabled())
            .setTestServer(false).setApiKey("YOUR_LUCKYDOG_API_KEY")
            .setApiSecret("YOUR_LUCKYDOG_API_SECRET");
    // Init runs before the first refresh at the end of the constructor.
    LuckyDogSdk.getInstance().init(App.getInstance(), context, params);

    refreshUserInfo();
  }

  public void refreshUserInfo() {
    // A call made while a request is in flight is dropped, not queued. The caller sees that
    // request's result through the LiveData.
    if(refreshing) return;

    LogUtils.d("LuckyDogHelper", "refreshUserInfo: 发起获取用户信息请求");
    refreshing = true;
    new UserInfoRequest().toTask().builder().setCallback(new TaskListener<Credits>() {
      @Override
      public void onSuccess(Credits result) {
        onUserInfoLoaded(result);
      }

      @Override
      public void onFailure(Throwable t) {
        onRefreshFailed(t);
      }
    }).execute();
  }

  private void onUserInfoLoaded(Credits userInfo) {
    LogUtils.d("LuckyDogHelper", "refreshUserInfo: 成功获取用户信息 "+ userInfo);
    // A null result keeps the previous value but still counts as success and logs "1". setValue
    // must run on the main thread, so this callback has to arrive there.
    if(userInfo != null) {
      userInfoLiveData.setValue(new LuckyDogUserInfo(userInfo));
    }
    refreshing = false;
    StatsLogger.logUserInfoRefresh("1");
  }

  private void onRefreshFailed(Throwable throwable) {
    LogUtils.e("LuckyDogHelper", "refreshUserInfo: 获取用户信息失败", throwable);
    refreshing = false;
    // Code "2" marks a ConnectException and "3" any other failure.
    StatsLogger.logUserInfoRefresh(throwable instanceof ConnectException ? "2" : "3");
  }

  public MutableLiveData<LuckyDogUserInfo> getUserInfoLiveData() {
    // The same LiveData is returned either way, and a refresh fills it later. Observers must
    // therefore handle the empty state until then.
    if(userInfoLiveData.getValue() == null) {
      refreshUserInfo();
    }
    return userInfoLiveData;
  }



}
