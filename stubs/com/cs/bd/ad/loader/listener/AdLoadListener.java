/*
 * Stand-in for the maker's ad SDK load listener: the load result, then the ad's events. onResult
 * carries the ad whose video played to its end.
 */
package com.cs.bd.ad.loader.listener;

import com.cs.bd.ad.bean.AdModuleBean;

public interface AdLoadListener {

    void onAdLoadedFromCache(boolean isFromCache, AdModuleBean bean);

    void onAdLoaded(AdModuleBean bean);

    void onErrorCode(int errorCode);

    void onClick(Object ad);

    void onClose(Object ad);

    void onResult(Object ad);
}
