/*
 * Draws a TouTiao express ad: it sets the carousel interval, then wraps the ad's view in an 8dp
 * rounded layout with a MarqueeLayout border. It claims any item that TtExpressAdHelper can
 * convert.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.gcssloop.widget.RCRelativeLayout;

import flow.frame.ad.base.tt.TtExpressAdHelper;
import flow.frame.ad.requester.AdRenderer;
import flow.frame.ad.requester.AdViewRequester;
import flow.frame.util.DisplayUtils;

import tallator.stepcounter.real.cash.free.widget.MarqueeLayout;

/*
  Render TouTiao NativeExpressAdView
 */
public class TouTiaoExpressAdRenderer extends AdRenderer {

    TouTiaoExpressAdRenderer() {
        super(BannerAdSource.expressSlotConfig);
    }

    @Override
    public boolean matches(Object item) {
        // The conversion is the test, so render can repeat the same conversion and rely on getting
        // a non-null result.
        return !(TtExpressAdHelper.toExpressAd(item) == null);
    }

    @Override
    public View render(LayoutInflater inflater, ViewGroup adViewWrapContainer,
                       Context context, Object item, AdViewRequester requester, Object overridePolicy) {

        TTNativeExpressAd nativeExpressAd = TtExpressAdHelper.toExpressAd(item);
        // 30 * 1000 is 30000 milliseconds, that is 30 seconds between slides.
        nativeExpressAd.setSlideIntervalTime(30 * 1000);

        View view = nativeExpressAd.getExpressAdView();

        RCRelativeLayout rcRelativeLayout = new RCRelativeLayout(context);

        rcRelativeLayout.setRadius(DisplayUtils.dpToPx(8));
        rcRelativeLayout.addView(view);

        MarqueeLayout wrapper = new MarqueeLayout(context);
        wrapper.setCornerRadius(DisplayUtils.dpToPx(8));
        // The border is 4dp and the padding is half of that; 12px becomes 6px.
        int p = DisplayUtils.dpToPx(4);
        wrapper.setBorderWidth(p);
        wrapper.addView(rcRelativeLayout);
        p /= 2;
        wrapper.setPadding(p, p, p, p);

        return wrapper;
    }

}
