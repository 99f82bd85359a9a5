/*
 * A RewardAd for interstitial sources: it logs each ready ad, and because an interstitial has no
 * video to finish, closing it also completes it.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import android.content.Context;

import com.cs.bd.luckydog.core.adpool.AdPresenter;
import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

public class ContextAdSource extends RewardAd {
    public ContextAdSource(String tag, Context context, int adId, AdPresenter... sources) {
        super(tag, context, adId, sources);
    }

    @Override
    public void onAdReady(Object ad) {
        markAdObject(ad);
        super.onAdReady(ad);
    }

    /**
     * An interstitial has no video to play to its end: its close completes it.
     */
    @Override
    public void onClose(Object ad) {
        onComplete(ad);
        super.onClose(ad);
    }

    /**
     * Only logs the ad under this request's tag; nothing is stored.
     */
    private void markAdObject(Object ad) {
        LuckyDogLog.logInfo(tag, "markAdObject: ", ad);
    }
}
