/*
 * Request for ads drawn over an activity. show casts the loaded record's option to
 * ActivityAdOption, so every option given must be one. It passes this request as the
 * AdShowCallback and then reports the impression.
 */
package flow.frame.ad.requester;

import android.app.Activity;
import android.content.Context;

import flow.frame.ad.base.ActivityAdOption;
import flow.frame.ad.base.AdOption;
import flow.frame.adbridge.AdInfo;

/**
 * 在 Activity 上展示的广告（插屏等）的请求。
 */
public class AdRequester extends AdRequestContext implements AdShowCallback {

    private Activity activity;

    public AdRequester(String tag, Context context, AdInfo adInfo, int adId, AdOption... options) {
        super(tag, context, adInfo, adId, options);
    }

    /**
     * Shows the loaded ad over the activity; false when none is loaded.
     */
    public boolean show(Activity activity, Context context) {
        AdRecord record = getLoadedAd();
        if (record == null) {
            return false;
        }
        // Stored before the option shows, so getActivity already returns it while the ad is being
        // shown.
        this.activity = activity;
        ((ActivityAdOption) record.adOption).show(this, activity, context, record.adObject);
        // onShown reports once per loaded ad, so a later impression callback for the same ad adds
        // no second event.
        onShown();
        return true;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }
}
