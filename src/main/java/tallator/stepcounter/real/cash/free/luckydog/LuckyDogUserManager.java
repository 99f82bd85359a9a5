package tallator.stepcounter.real.cash.free.luckydog;

import android.arch.lifecycle.m;
import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.b_2;
import com.cs.bd.luckydog.core.c_2;
import com.cs.bd.luckydog.core.d.a.v;
import com.cs.bd.luckydog.core.d.b.s;

import flow.frame.callbacks.Callback;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;

import java.net.ConnectException;

public class LuckyDogUserManager {

  /**
   * Eager singleton: the constructor sets up the SDK and starts the first user-info request.
   */
  private static final LuckyDogUserManager instance = new LuckyDogUserManager();

  public static LuckyDogUserManager getInstance() {
    return instance;
  }

  private final m<LuckyDogUserInfo> userInfoLiveData;
  private final Context context;
  /**
   * Set while a request is in flight. Both the success and the failure callback clear it, so a new
   * refresh can start afterwards.
   */
  private boolean refreshing;

  private LuckyDogUserManager() {
    context = App.getInstance();
    userInfoLiveData = new m();

    c_2 params = new c_2().d(CommerceConfig.getInstance().getPlacementId())
            //渠道信息
            .e(CommerceConfig.getInstance().getSourceId())
            .f(CommerceConfig.getInstance().getDataChannel())
            .a(CommerceConfig.getInstance().getAdType())
            //buychannel
            .g(CommerceConfig.getInstance().getUnitId())
            .a(System.currentTimeMillis())
            .a(CommerceConfig.getInstance().getPriority())
            //开启log
            .b(CommerceConfig.getInstance().isLogEnabled())
            .a(false).b("YOUR_LUCKYDOG_API_KEY")
            .c("YOUR_LUCKYDOG_API_SECRET");
    b_2.a().a(App.getInstance(), context, params);

    refreshUserInfo();
  }

  public void refreshUserInfo() {
    // A call during a running request is dropped, not queued.
    if(refreshing) return;

    LogUtils.d("LuckyDogHelper", "refreshUserInfo: 发起获取用户信息请求");
    refreshing = true;
    new v().d().b().b(this::onUserInfoLoaded).a((Callback<Throwable>) this::onRefreshFailed).b();
  }

  private void onUserInfoLoaded(s userInfo) {
    LogUtils.d("LuckyDogHelper", "refreshUserInfo: 成功获取用户信息 "+ userInfo);
    // A null result keeps the previous value but is still logged as success "1".
    if(userInfo != null) {
      userInfoLiveData.a(new LuckyDogUserInfo(userInfo));
    }
    refreshing = false;
    StatsLogger.logUserInfoRefresh("1");
  }

  private void onRefreshFailed(Throwable throwable) {
    LogUtils.e("LuckyDogHelper", "refreshUserInfo: 获取用户信息失败", throwable);
    refreshing = false;
    // "2" marks a ConnectException; every other error is logged as "3".
    StatsLogger.logUserInfoRefresh(throwable instanceof ConnectException ? "2" : "3");
  }

  public m<LuckyDogUserInfo> getUserInfoLiveData() {
    // Starts a load when no value exists yet. The LiveData is returned at once and gets its value
    // later.
    if(userInfoLiveData.a() == null) {
      refreshUserInfo();
    }
    return userInfoLiveData;
  }



}
