/*
 * TouTiao banner option that adjusts the slot built by the base class. It sizes express views to
 * the screen width less 64dp and requests 640x320 images.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import com.bytedance.sdk.openadsdk.AdSlot;

import flow.frame.ad.base.tt.TtBannerAdOpt;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.util.DisplayUtils;

public class CommonBannerSlotConfig extends TtBannerAdOpt {

    @Override
    protected AdSlot.Builder createSlotBuilder(AdRequestContext context) {
        AdSlot.Builder builder = super.createSlotBuilder(context);
        // Screen width converted to dp, minus 64. For example, a 360dp-wide screen gives 296.
        int w = DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) - 64;
        builder.setExpressViewAcceptedSize(w, 0);
        builder.setImageAcceptedSize(640, 320);
        return builder;
    }
}
