/*
 * Static helpers that take an express ad either alone or inside a list, so matching and release
 * work on both forms.
 */
package flow.frame.ad.base.tt;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import flow.frame.util.ObjectUtils;

import java.util.List;

public class TtExpressAdHelper {

    public static TTNativeExpressAd toExpressAd(Object obj) {
        // Only the first element of a list is checked. A list whose first item is not an express
        // ad gives null, even when later items are express ads.
        if (obj instanceof List) {
            obj = ObjectUtils.firstOf((List) obj);
        }
        if (obj instanceof TTNativeExpressAd) {
            return (TTNativeExpressAd) obj;
        }
        return null;
    }

    public static void destroyAd(Object obj) {
        if (obj instanceof List) {
            // Every express ad in the list is destroyed, and items of other types are skipped.
            for (Object o : (List) obj) {
                if (o instanceof TTNativeExpressAd) {
                    TTNativeExpressAd ad = (TTNativeExpressAd) o;
                    ad.destroy();
                }
            }
        } else if (obj instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) obj).destroy();
        }
    }

}
