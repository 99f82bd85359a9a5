/*
 * TouTiao native option built with AdConfig(64, 6). It sizes express views to the screen width
 * less 64dp and requests images at that width by 400.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import com.bytedance.sdk.openadsdk.AdSlot;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.tt.TtNativeAdOpt;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.util.DisplayUtils;

public class ExpressBannerSlotConfig extends TtNativeAdOpt {

    public ExpressBannerSlotConfig() {
        super(new AdConfig(64, 6));
    }

    @Override
    protected AdSlot.Builder createSlotBuilder(AdRequestContext context) {
        AdSlot.Builder builder = super.createSlotBuilder(context);
        int w = DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) - 64;
        builder.setExpressViewAcceptedSize(w, 0);
        // Unlike the other slot configs, the image width follows the screen: a 360dp screen gives
        // 296 by 400.
        builder.setImageAcceptedSize(w, 400);
        return builder;
    }
}
