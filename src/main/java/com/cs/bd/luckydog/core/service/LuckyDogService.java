/*
 * Hosts the SDK in an Android service and exposes it two ways: start intents carry an integer
 * command plus optional setup and slot data, and bound clients call the InterBinder methods, each
 * of which forwards to the LuckyDogSdk singleton and returns the result as text. Every start first
 * tries SDK setup from the intent's params or, failing that, from saved params, so the commands
 * dispatched afterwards run against an initialized SDK whenever params were available. The start
 * path and the binder calls share only that singleton.
 */
package com.cs.bd.luckydog.core.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.RedeemRequest;
import com.cs.bd.luckydog.core.SetupParams;
import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.Currency;
import com.cs.bd.luckydog.core.net.bean.RedeemResponse;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.cs.bd.luckydog.core.util.ProcessHelper;

import java.util.List;

public class LuckyDogService extends Service {

  /**
   * Extra keys are built from canonical class names, so senders must build the same strings;
   * renaming or moving these classes changes the keys.
   */
  private static final String CMD_EXTRA = LuckyDogService.class.getCanonicalName() + ".CMD";

  private static final String PARAMS_EXTRA = SetupParams.class.getCanonicalName();

  private static final String SLOT_POSSIBILITY_EXTRA = SlotPossibility.class.getCanonicalName();

  private static final String IS_FROM_INFO_FLOW_EXTRA = LuckyDogService.class.getCanonicalName() +
      ".IS_FROM_INFO_FLOW";

  /**
   * Most methods catch any Throwable from the SDK, log it and return null, so a remote caller sees
   * null rather than an exception. getTaskInfo and getRewardInfo have no such guard and call
   * toString on the result directly.
   */
  private final InterBinder.Stub binder = new InterBinder.Stub() {
    @Override
    public boolean isInitialized() throws RemoteException {
      return LuckyDogSdk.getInstance().isSetup();
    }

    @Override
    public boolean hasSavedConfig() throws RemoteException {
      return LuckyDogSdk.getInstance().isReady();
    }

    @Override
    public String getCredits() throws RemoteException {
      Credits credits = null;
      try {
        credits = LuckyDogSdk.getInstance().getDashboard();
      } catch (Throwable e) {
        LuckyDogLog.logErrorWithThrowable("LuckyDogService", "getCreditsSync: ", e);
      }

      LuckyDogLog.logInfo("LuckyDogService", "getCreditsSync(), result = " + credits);

      return credits != null ? credits.toString() : null;
    }

    @Override
    public String getTaskInfo(int id) throws RemoteException {
      return LuckyDogSdk.getInstance().getSlot(id).toString();
    }

    @Override
    public String getRewardInfo(int id) throws RemoteException {
      return LuckyDogSdk.getInstance().launchEvent(id).toString();
    }

    @Override
    public String getCurrency() throws RemoteException {
      Currency currency = null;
      try {
        currency = LuckyDogSdk.getInstance().fetchConfig();
      } catch (Throwable e) {
        LuckyDogLog.logErrorWithThrowable("LuckyDogService", "getCurrencySync: ", e);
      }
      LuckyDogLog.logInfo("LuckyDogService", "getCurrencySync(), currency = " + currency);
      return currency != null ? currency.toString() : null;
    }

    @Override
    public String getGoods(int type) throws RemoteException {
      List goods = null;
      try {
        goods = LuckyDogSdk.getInstance().getTasks(type);
      } catch (Throwable e) {
        LuckyDogLog.logErrorWithThrowable("LuckyDogService", "getGoodsSync: ", e);
      }

      LuckyDogLog.logInfo("LuckyDogService", "getGoodsSync(), goods = " + goods);

      return goods != null ? goods.toString() : null;
    }

    @Override
    public String redeem(RedeemRequest request) throws RemoteException {
      RedeemResponse response = null;
      try {
        response = LuckyDogSdk.getInstance().reportEvent(request);
      } catch (Throwable e) {
        LuckyDogLog.logErrorWithThrowable("LuckyDogService", "onRedeemSync: ", e);
      }

      LuckyDogLog.logInfo("LuckyDogService", "onRedeemSync(), redeemRespV2 = " + response);

      return response != null ? response.toString() : null;
    }

    @Override
    public String getRedeemRecords() throws RemoteException {
      List records = null;
      try {
        records = LuckyDogSdk.getInstance().fetchRecords();
      } catch (Throwable e) {
        LuckyDogLog.logErrorWithThrowable("LuckyDogService", "getRedeemRecordSync: ", e);
      }

      LuckyDogLog.logInfo("LuckyDogService", "getRedeemRecordSync, redeemRecords = " + records);

      return records != null ? records.toString() : null;
    }
  };

  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    LuckyDogLog.logInfo("LuckyDogService", "onCreate: 礼品卡服务进程启动");
    ProcessHelper.fixMultiProcessWebView(getApplicationContext());
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // Setup runs before the command is read, so commands such as prepare or showSlot reach an SDK
    // that has been initialized whenever params exist.
    processSetup(intent);

    // A null intent, as on a system restart, or a missing extra leaves -1, which matches no case,
    // so only setup happens.
    int cmd = -1;
    if (intent != null) {
      cmd = intent.getIntExtra(CMD_EXTRA, -1);
    }

    boolean fromInfoFlowTest = intent != null && intent.getBooleanExtra(IS_FROM_INFO_FLOW_EXTRA,
        false);

    LuckyDogLog.logInfo("LuckyDogService", "onStartCommand: 接收到命令：", cmd,
        "， 当前初始化状态为：", LuckyDogSdk.getInstance().isSetup());

    switch (cmd) {
    case 0:
      LuckyDogSdk.getInstance().prepare();
      break;
    case 1:
      SlotPossibility slotPossibility = parseSlotPossibility(intent);
      if (slotPossibility != null) {
        LuckyDogSdk.getInstance().showSlot(slotPossibility);
      } else {
        LuckyDogLog.logInfo("LuckyDogService", "onStartCommand: 传入的 slotPossibility 为null");
      }
      break;
    case 2:
      LuckyDogSdk.getInstance().openDetail();
      break;
    case 3:
      LuckyDogSdk.getInstance().openCashOut();
      break;
    case 4:
      LuckyDogSdk.getInstance().openGiftCard();
      break;
    case 5:
      // The info-flow extra defaults to false, so command 5 sent without it passes false to
      // setTestMode.
      LuckyDogSdk.getInstance().setTestMode(fromInfoFlowTest);
      break;
    }

    // Returns the default Service start mode.
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * Picks setup params in priority order: first the intent's string extra, then, only if the SDK
   * is not yet ready, the params saved in AdSwitch's store. Init runs only when the SDK is not
   * already set up, so a repeat start with new params does not reinitialize it.
   */
  private void processSetup(Intent intent) {
    String paramsStr = null;
    if (intent != null) {
      paramsStr = intent.getStringExtra(PARAMS_EXTRA);
    }

    SetupParams params = null;
    // An empty or missing string skips parsing; a null from parse is handled the same way as a
    // missing string.
    if (!TextUtils.isEmpty(paramsStr)) {
      params = SetupParams.parse(paramsStr);
    }

    if (params != null) {
      LuckyDogLog.logInfo("LuckyDogService", "processSetup: 成功解析Params参数");
    } else if (!LuckyDogSdk.getInstance().isReady()) {
      LuckyDogLog.logInfo("LuckyDogService", "processSetup: 解析Params参数失败，读取已保存的配置");
      params = AdSwitch.getInstance(this).getParamsStore().load();
    }

    if (params != null && !LuckyDogSdk.getInstance().isSetup()) {
      LuckyDogLog.logInfo("LuckyDogService", "processSetup: 执行 SDK 初始化");
      LuckyDogSdk.getInstance().init(getApplication(), getApplicationContext(), params);
    }
  }

  private SlotPossibility parseSlotPossibility(Intent intent) {
    String json = null;
    if (intent != null) {
      json = intent.getStringExtra(SLOT_POSSIBILITY_EXTRA);
    }

    // A missing intent or extra passes null to fromJson; a null result makes command 1 log and
    // skip showSlot.
    return SlotPossibility.fromJson(json);
  }
}
