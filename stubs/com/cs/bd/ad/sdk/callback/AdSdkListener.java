/*
 * Stand-in for the maker's ad SDK listener handed to an app-side ("outer") loader: the loaded ads,
 * an error, the end of a video (onLoaded), a click and a show.
 */
package com.cs.bd.ad.sdk.callback;

import com.cs.bd.ad.model.result.AdResultBean;

public interface AdSdkListener {

    void onAdResult(AdResultBean result);

    void onErrorCode(int errorCode);

    void onLoaded(Object ad);

    void onClick(Object ad);

    void onShow(Object ad);
}
