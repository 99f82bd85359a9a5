/*
 * Base for options whose ad is placed into a caller's container; subclasses implement showAd and
 * can detach a reused view with prepareSplashView.
 */
package flow.frame.ad.option;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.AdOption;

/**
 * 展示到指定容器中的广告（如开屏广告）。
 */
public abstract class AdShowOption extends AdOption {

    public AdShowOption(String optionName, AdConfig... adTypes) {
        super(optionName, adTypes);
    }

    /**
     * 将广告展示到容器中；无法展示时返回 false。
     */
    public abstract boolean showAd(ViewGroup container, Object adObject);

    /**
     * Detaches the ad view from a former parent, so it can be added to the container.
     */
    protected void prepareSplashView(View view) {
        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // a view still in an earlier container is removed first. A view with no parent is left
        // alone.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
