/*
 * Marks options whose ads are shown by an activity rather than placed in a view, adding one
 * abstract show step to the shared option hooks.
 */
package flow.frame.ad.base;

import android.app.Activity;
import android.content.Context;

import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdShowCallback;

/**
 * 容纳一串广告config,应该尽量相同类型的广告有一个Opt
 */
public abstract class ActivityAdOption extends AdOption {

    public ActivityAdOption(String optionName, AdConfig... adTypes) {
        super(optionName, adTypes);
    }

    public abstract void show(AdShowCallback callback, Activity activity,
            Context ctx, Object ad);
}
