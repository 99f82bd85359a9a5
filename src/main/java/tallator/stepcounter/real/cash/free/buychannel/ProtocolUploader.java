/*
 * Keeps protocol 19 statistics uploads on an eight-hour cycle and performs the upload itself.
 * scheduleUpload uploads right away when the last recorded upload is more than eight hours old. It
 * then passes timer id 3, the delay until the next due time and the eight-hour interval, with this
 * object as listener, to commerceTimer. Each upload first records its own time, then classifies
 * the user as new or old and hands the product id, data channel and type string to the statistics
 * call.
 */
package tallator.stepcounter.real.cash.free.buychannel;

import android.content.Context;

import com.cs.bd.buychannel.g;
import com.cs.bd.commerce.util.c_2;
import com.cs.bd.commerce.util.h;
import com.cs.statistic.f_2;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;

import java.util.concurrent.TimeUnit;

public class ProtocolUploader implements g.b_2, com.cs.bd.commerce.util.b_2.b_3 {

  private static final ProtocolUploader INSTANCE = new ProtocolUploader();

  private static final long EIGHT_HOURS_MILLIS = TimeUnit.HOURS.toMillis(8);

  private com.cs.bd.commerce.util.b_2 commerceTimer;

  public static ProtocolUploader getInstance() {
    return INSTANCE;
  }



  private ProtocolUploader() {
    Context context = App.getInstance();
    commerceTimer = c_2.a(context).a("tallator.stepcounter.cash.free.real");
  }

  public void scheduleUpload() {

    int timerId = 3;


    commerceTimer.a(timerId);

    // 计算设定
    long timeout = 0;
    long lastTime = ConfigProvider.getAppPreferences().getLastProtocol19UploadTime();
    long nowTime = System.currentTimeMillis();
    // Example: last upload 10 hours ago gives an immediate upload and a delay of 8 hours. Last
    // upload 5 hours ago gives no upload and a delay of 3 hours. Exactly 8 hours takes the else
    // branch with a delay of 0.
    if(nowTime - lastTime > EIGHT_HOURS_MILLIS) {
      a(timerId);
      timeout = EIGHT_HOURS_MILLIS;
    } else {
      timeout = EIGHT_HOURS_MILLIS - (nowTime - lastTime);
    }

    commerceTimer.a(timerId, timeout, EIGHT_HOURS_MILLIS, true, this);
  }

  @Override
  public void a(int iTimerId) {
    // 上传p19
    uploadProtocol19();
  }

  public void uploadProtocol19() {
    // Recorded before the statistics call, so the next scheduleUpload measures from this moment
    // even if that call fails.
    ConfigProvider.getAppPreferences().recordProtocol19Upload();

    Context context = App.getInstance();

    final String dataChannel = context.getString(R.string.cfg_commerce_data_channel);
    final String productId = String.valueOf(context.getResources().getInteger(R.integer.cfg_commerce_statistic_id_105));

    // 判断是否为新用户
    boolean newUser;

    // 应用升级过，必不是新用户
    if(ConfigProvider.getAppPreferences().hasUpgraded()) {
      newUser = false;
      com.cs.bd.commerce.util.LogUtils.d("P19Handler", "uploadProtocal19: 应用曾升级过，非新用户");
    } else {
      long installTime = ConfigProvider.getAppPreferences().getInstallTime();
      long nowTime = System.currentTimeMillis();
      long sub =  nowTime - installTime;
      newUser = sub <= EIGHT_HOURS_MILLIS;//<=8小时为新用户、大于8小时为老用户
      com.cs.bd.commerce.util.LogUtils.d("P19Handler", "uploadProtocal19: 时间差为：" + sub + "/" + EIGHT_HOURS_MILLIS + " 是否为新用户=" + newUser);
    }

    String type = "||" + h.b(context) + "||" + (com.cs.bd.buychannel.a.g.b_2.b(context));

    f_2.a(context).a(productId, dataChannel, false, false, productId, newUser, type);
  }


}
