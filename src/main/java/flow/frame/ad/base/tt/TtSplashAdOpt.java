/*
 * Handles splash ads. On fill it wires the splash ad's interaction events to the request context,
 * and showAd places the splash view into a container. It extends AdShowOption rather than the view
 * or activity bases.
 */
package flow.frame.ad.base.tt;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import flow.frame.ad.AdConfig;
import flow.frame.ad.option.AdShowOption;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;

public class TtSplashAdOpt extends AdShowOption {

    private static final AdConfig adType = new AdConfig(64, 8);

    public TtSplashAdOpt() {
        super("TTSplashAdOpt", adType);
    }

    @Override
    public boolean matches(Object obj) {
        return obj instanceof TTSplashAd;
    }

    @Override
    protected Class[] getAdClasses() {
        return new Class[] { TTAdNative.class };
    }

    @Override
    public void onFill(final AdRequestContext requestContext,
            final AdRecord record) {
        super.onFill(requestContext, record);

        // The ad comes from record.adObject, which must hold a TTSplashAd or the cast throws.
        TTSplashAd ad = (TTSplashAd) record.adObject;
        ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                requestContext.onClick(record.adObject);
            }

            @Override
            public void onAdShow(View view, int type) {
                requestContext.onShow(record.adObject);
            }

            @Override
            public void onAdSkip() {
                // A skip and a time-out are both reported to the request context as a close.
                requestContext.onClose(record.adObject);
            }

            @Override
            public void onAdTimeOver() {
                requestContext.onClose(record.adObject);
            }
        });
    }

    @Override
    public boolean showAd(ViewGroup container,
            Object adObject) {
        TTSplashAd ad = (TTSplashAd) adObject;
        // With no splash view, false is returned and the container is left as it was. Otherwise
        // its old children are removed so that only the splash view remains.
        View view = ad.getSplashView();
        if (view != null) {
            // prepareSplashView is inherited and runs before the view is attached.
            prepareSplashView(view);
            container.removeAllViews();
            container.addView(view);
            return true;
        }
        return false;
    }

}
