/*
 * Starts TTAdSdk once per process, and converts ad objects that may arrive either as a single
 * TTNativeExpressAd or as a list.
 */
package tallator.stepcounter.real.cash.free.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import flow.frame.util.ObjectUtils;

import tallator.stepcounter.cash.free.real.R;

import java.util.List;

public class AdSdkHelper {
    
    private static boolean initialized;
    
    public static void init(Context context) {
        // The flag is set only after TTAdSdk.init returns, so if init throws, a later call tries
        // again.
        if (initialized) {
            return;
        }
        // The application context is passed so the SDK does not keep a reference to a caller's
        // activity.
        TTAdSdk.init(context.getApplicationContext(),
                new TTAdConfig.Builder()
                        .appId("YOUR_TT_APP_ID")
                        .appName(context.getString(R.string.app_name))
                        .useTextureView(false)
                        .titleBarTheme(1)
                        .allowShowNotify(true)
                        .allowShowPageWhenScreenLock(true)
                        .debug(true)
                        .directDownloadNetworkType(4, 5, 3, 2, 1)
                        .supportMultiProcess(true)
                        .build());
        initialized = true;
    }
    
    /**
     * 兼容模板广告的单一对象 {@link TTNativeExpressAd} 与组合对象 List<{@link TTNativeExpressAd}>
     */
    public static TTNativeExpressAd toNativeExpressAd(Object ad) {
        // A list is reduced to its first element, and a TTNativeExpressAd is returned as is. A
        // list whose first item is a TTNativeExpressAd yields that item; null or any other type
        // yields null.
        if (ad instanceof List) {
            ad = ObjectUtils.firstOf((List<?>) ad);
        }
        if (ad instanceof TTNativeExpressAd) {
            return ((TTNativeExpressAd) ad);
        }
        return null;
    }
}
