/*
 * Eager singleton that starts the Umeng SDK with a fixed key and secret when first used. It sets
 * logging from CommerceConfig and then logs the device id and MAC address. logDeviceInfo is static
 * and also sets automatic page collection, so it can be called without the singleton.
 */
package tallator.stepcounter.real.cash.free.init;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;

public class UmengHelper {

    private static final UmengHelper instance = new UmengHelper();

    public static UmengHelper getInstance() {
        return instance;
    }

    private UmengHelper() {
        UMConfigure.init(App.getInstance(), "YOUR_UMENG_APP_KEY", "",
                UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_PUSH_SECRET");
        UMConfigure.setLogEnabled(CommerceConfig.getInstance().isLogEnabled());

        logDeviceInfo(App.getInstance());
    }

    /**
     * With a null context, or if either DeviceConfig call throws, the entries stay null and are
     * logged as "null"; page collection is set to AUTO in every case.
     */
    public static void logDeviceInfo(Context context) {
        String[] info = new String[2];
        if (context != null) {
            try {
                info[0] = DeviceConfig.getDeviceIdForGeneral(context);
                info[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }

        LogUtils.log("UmengHelper", "printTestDeviceInfo: deviceId " + info[0]);
        LogUtils.log("UmengHelper", "printTestDeviceInfo: mac " + info[1]);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public void onActivityResume(Activity act) {
    }

    public void onActivityPause(Activity act) {
    }

}
