/*
 * Base for options whose ad is rendered inside a view. It adds render, resume and pause hooks,
 * which do nothing unless a subclass overrides them.
 */
package flow.frame.ad.base;

import android.view.View;

import flow.frame.ad.AdConfig;

/**
 * 容纳一串广告config,应该尽量相同类型的广告有一个Opt
 */
public abstract class ViewAdOption extends AdOption {

    public ViewAdOption(String optionName, AdConfig... adTypes) {
        super(optionName, adTypes);
    }

    public void onRenderView(Object ad, View observedView, boolean refresh) {
    }

    public void onResume(Object ad) {
    }

    public void onPause(Object ad) {
    }

}
