/*
 * Draws a GDT NativeExpressADView, which is itself a view, inside an 8dp rounded layout with a
 * MarqueeLayout border. It matches by asking the inherited option.
 */
package tallator.stepcounter.real.cash.free.ads.source;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gcssloop.widget.RCRelativeLayout;
import com.qq.e.ads.nativ.NativeExpressADView;

import flow.frame.ad.requester.AdRenderer;
import flow.frame.ad.requester.AdViewRequester;
import flow.frame.util.DisplayUtils;

import tallator.stepcounter.real.cash.free.widget.MarqueeLayout;

/*
  Render GDT NativeExpressADView
 */
public class NativeExpressAdRenderer extends AdRenderer {

    NativeExpressAdRenderer() {
        super(BannerAdSource.gdtTemplateOpt);
    }

    @Override
    public boolean matches(Object item) {
        // The check is delegated entirely to the option, so changing which option is passed to
        // super changes which items this renderer accepts.
        return option.matches(item);
    }

    @Override
    public View render(LayoutInflater inflater, ViewGroup adViewWrapContainer,
                       Context context, Object item, AdViewRequester requester, Object overridePolicy) {

        // The direct cast assumes matches accepted this item; any other type throws
        // ClassCastException here.
        NativeExpressADView view = (NativeExpressADView) item;

        RCRelativeLayout rcRelativeLayout = new RCRelativeLayout(context);

        rcRelativeLayout.setRadius(DisplayUtils.dpToPx(8));
        rcRelativeLayout.addView(view);

        MarqueeLayout wrapper = new MarqueeLayout(context);
        wrapper.setCornerRadius(DisplayUtils.dpToPx(8));
        // The border is 4dp and the padding is half of that, so a 12px border gets 6px of padding.
        int p = DisplayUtils.dpToPx(4);
        wrapper.setBorderWidth(p);
        wrapper.addView(rcRelativeLayout);
        p /= 2;
        wrapper.setPadding(p, p, p, p);

        return wrapper;
    }

}
