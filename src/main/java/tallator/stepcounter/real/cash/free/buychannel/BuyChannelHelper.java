/*
 * Sets up the purchase-channel and traffic-statistics SDKs once, when the singleton is first
 * created, and picks a startup path by Android version. Both paths make a series of h.a() calls
 * and then run initBuyChannelSdk. That method reads an old-user record from preferences, builds
 * the SDK config from it, registers a channel-update listener and starts the protocol 19 upload
 * cycle through ProtocolUploader. On Android M and above, a READ_PHONE_STATE observer makes
 * further h.a() calls once that permission is granted.
 */
package tallator.stepcounter.real.cash.free.buychannel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.LiveData;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.appsflyer.h;
import com.cs.bd.buychannel.c_2;
import com.cs.bd.buychannel.d;
import com.cs.bd.buychannel.i;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.statistic.StatisticsSdk;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.init.PermissionStateHolder;

/**
 * <br>Description: 管理应用购买渠道相关信息
 * <br> 使用 初始化流量统计、后台上传购买渠道信息
 *
 */
public class BuyChannelHelper {

  /**
   * Created eagerly, so the whole SDK setup in the constructor runs the first time this class is
   * touched, and App.getInstance() must already return the application by then.
   */
  private static final BuyChannelHelper instance = new BuyChannelHelper();

  /**
   * Filled by loadOldUserMsg. The flag and channel are reset at the start of every load, so values
   * from an earlier record never carry over.
   */
  private static SharedPreferences preferences;
  private static String oldBuyChannel;
  private static boolean isOldUser = false;

  public static BuyChannelHelper getInstance() {
    return instance;
  }

  private BuyChannelHelper() {
    // From M on, the extra calls in applyPhoneStatePermission wait for READ_PHONE_STATE. Below M
    // they are not made, and the statistics channel is passed instead.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      initM();
    } else {
      initBelowM();
    }
  }

  // Android M 以下初始化流量统计SDK
  private void initBelowM() {
    App context = App.getInstance();
    // 获取渠道信息
    String channel = StatisticsSdk.getChannel(context);
    LogUtils.d("BuyChannelHelper", "BuildConfig.PUBLISH_CHANNEL = ");
    h.a().c("");
    h.a().a(channel);
    h.a().b(true);

    if (CommerceConfig.getInstance().isLogEnabled()) {
      c_2.a();
    }
    initBuyChannelSdk(context);
  }



  // Android M 及以上初始化流量统计SDK
  private void initM() {
    App context = App.getInstance();
    LogUtils.d("BuyChannelHelper", "BuildConfig.PUBLISH_CHANNEL = ");
    h.a().c("");
    h.a().b(true);
    h.a().a(true);
    h.a().a(2);
    if (CommerceConfig.getInstance().isLogEnabled()) {
      c_2.a();
    }
    initBuyChannelSdk(context);
    // If the permission is already granted, no observer is added and applyPhoneStatePermission
    // never runs. Otherwise the observer stays registered for the life of the process.
    LiveData<Boolean> permissionLiveData = PermissionStateHolder.getInstance().getPermissionLiveData(Manifest.permission.READ_PHONE_STATE);
    if (!Boolean.TRUE.equals(permissionLiveData.getValue())) {
      permissionLiveData.observeForever(state -> applyPhoneStatePermission(context, state));
    }
  }

  /**
   * Acts only on an explicit TRUE. Null and false emissions are ignored, and a repeated TRUE
   * repeats the calls.
   */
  private static void applyPhoneStatePermission(App context, Boolean granted) {
    if (Boolean.TRUE.equals(granted)) {
      h.a().c("");
      h.a().b(true);
      h.a().a(true);
      h.a().a(context);
    }
  }

  // 获取购买渠道管理器
  public com.cs.bd.buychannel.a.c.a_2 getBuyChannelManager() {
    // As an instance method it can only be reached through getInstance, so the constructor's SDK
    // setup has always finished by the time it runs.
    return c_2.a(App.getInstance());
  }

  // 初始化购买渠道SDK
  private void initBuyChannelSdk(Application application) {
    // Must run before the config is built, because the old-user flag and channel it parses are
    // copied into the config below.
    loadOldUserMsg(application);
    // 初始化购买渠道SDK
    com.cs.bd.buychannel.g.a_2 config = new com.cs.bd.buychannel.g.a_2("200", 430, "15", ProtocolUploader.getInstance(), false, "YOUR_BUYCHANNEL_ACCESS_KEY", "YOUR_BUYCHANNEL_ACCESS_SECRET");
    // Old-user values are applied only when the record marked the user as old. A channel parsed
    // without a true flag is dropped.
    if (isOldUser) {
      config.a(isOldUser);
      config.a(oldBuyChannel);
    }

    if (CommerceConfig.getInstance().isLogEnabled()) {
      c_2.a();
    }
    c_2.a(application, config.a());
    c_2.a(application, new i() {
      @Override
      public void a(String s) {
        Log.i("buychannelsdk", "[DemoApplication::onBuyChannelUpdate] buyChannel:" + s);
      }
    });
    // Runs on every initialization. scheduleUpload itself decides whether an upload is overdue.
    ProtocolUploader.getInstance().scheduleUpload();
    // 检查是否要上传P19
    if(ConfigProvider.getAppPreferences().isSecondStart()) {
      ProtocolUploader.getInstance().uploadProtocol19();
    }
  }

  private static void loadOldUserMsg(Context context) {
    preferences = d.a(context).b(context);
    String oldUserMsg = preferences.getString("oldUserMsg", null);
    isOldUser = false;
    oldBuyChannel = null;
    LogUtils.info("buychannelsdk", "获取buyChannel" + ",[DemoActivity::getOldUserMsg]" + "   " + "oldUserMsg:" + oldUserMsg);
    // A missing or empty record skips parsing and leaves the reset values.
    if (!TextUtils.isEmpty(oldUserMsg)) {
      String split = "%26";
      // Split on the literal text "%26". "true" sets only the flag, "abc" sets only the channel,
      // and "abc%26true" sets both. Three or more parts leave both at their reset values, and
      // "abc%26yes" sets the channel with the flag false.
      String[] infos = oldUserMsg.split(split);
      if (infos.length < 2) {
        if (infos[0].equals("false") || infos[0].equals("true")) {
          isOldUser = Boolean.parseBoolean(infos[0]);
        } else {
          oldBuyChannel = infos[0];
        }
      } else if (infos.length < 3) {
        oldBuyChannel = infos[0];
        isOldUser = Boolean.parseBoolean(infos[1]);
      }
      LogUtils.info("buychannelsdk", "获取buyChannel" + ",[DemoActivity::onClick]" + "   " + "isOldUser:" + isOldUser + "," + "buyChannel:" + oldBuyChannel);
    }
  }



}
