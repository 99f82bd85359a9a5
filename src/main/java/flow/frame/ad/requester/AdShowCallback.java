/*
 * Events a showing ad reports back, plus the activity it is drawn in.
 */
package flow.frame.ad.requester;

import android.app.Activity;

/**
 * 展示中的广告的事件，以及展示所在的 Activity。
 */
public interface AdShowCallback {

    void onShow(Object ad);

    void onClick(Object ad);

    void onClose(Object ad);

    void onComplete(Object ad);

    Activity getActivity();
}
