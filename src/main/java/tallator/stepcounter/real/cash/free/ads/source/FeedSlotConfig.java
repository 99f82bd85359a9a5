/*
 * TouTiao template option built with AdConfig(64, 5). It sizes express views to the screen width
 * less 64dp and requests 640x320 images.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import com.bytedance.sdk.openadsdk.AdSlot;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.tt.TtTemplateAdOpt;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.util.DisplayUtils;

public class FeedSlotConfig extends TtTemplateAdOpt {

    public FeedSlotConfig() {
        super(new AdConfig(64, 5));
    }

    @Override
    protected AdSlot.Builder createSlotBuilder(AdRequestContext context) {
        AdSlot.Builder builder = super.createSlotBuilder(context);
        // For example, a 360dp-wide screen gives an accepted express width of 296dp, with the
        // height passed as 0.
        int w = DisplayUtils.pxToDp(DisplayUtils.getScreenWidth()) - 64;
        builder.setExpressViewAcceptedSize(w, 0);
        builder.setImageAcceptedSize(640, 320);
        return builder;
    }
}
