/*
 * Wraps a TouTiao express ad's own view in an 8dp rounded layout inside a MarqueeLayout border. It
 * claims any item that AdSdkHelper can convert to a native express ad.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gcssloop.widget.RCRelativeLayout;

import flow.frame.ad.requester.AdRenderer;
import flow.frame.ad.requester.AdViewRequester;
import flow.frame.util.DisplayUtils;

import tallator.stepcounter.real.cash.free.ad.AdSdkHelper;
import tallator.stepcounter.real.cash.free.widget.MarqueeLayout;

/*
  Render TouTiao express ad view
 */
public class ExpressAdViewRenderer extends AdRenderer {

    ExpressAdViewRenderer() {
        super(BannerAdSource.commonSlotConfig);
    }

    @Override
    public boolean matches(Object item) {
        // Matching depends only on whether the conversion succeeds, not on the bound option.
        return !(AdSdkHelper.toNativeExpressAd(item) == null);
    }

    @Override
    public View render(LayoutInflater inflater, ViewGroup adViewWrapContainer,
                       Context context, Object item, AdViewRequester requester, Object overridePolicy) {

        // Safe to dereference only because render follows a successful matches on the same item.
        View view = AdSdkHelper.toNativeExpressAd(item).getExpressAdView();

        RCRelativeLayout rcRelativeLayout = new RCRelativeLayout(context);

        rcRelativeLayout.setRadius(DisplayUtils.dpToPx(8));
        rcRelativeLayout.addView(view);

        MarqueeLayout wrapper = new MarqueeLayout(context);
        wrapper.setCornerRadius(DisplayUtils.dpToPx(8));
        // The border is 4dp wide and the padding is half of that. For example, if dpToPx(4) gives
        // 12px, the padding is 6px; integer division rounds an odd pixel count down.
        int p = DisplayUtils.dpToPx(4);
        wrapper.setBorderWidth(p);
        wrapper.addView(rcRelativeLayout);
        p /= 2;
        wrapper.setPadding(p, p, p, p);

        return wrapper;
    }

}
