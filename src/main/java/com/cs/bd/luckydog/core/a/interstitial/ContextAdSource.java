package com.cs.bd.luckydog.core.a.interstitial;

import android.content.Context;

import com.cs.bd.luckydog.core.adpool.AdPresenter;
import com.cs.bd.luckydog.core.adpool.RewardAd;

public class ContextAdSource extends RewardAd {
    public ContextAdSource(String tag, Context context, int position, AdPresenter... sources) {
        super(tag, context, position, sources);
    }

    /**
     * The ad object is always marked before base tracking runs on it.
     */
    @Override
    public void trackAdObject(Object ad) {
        markAdObject(ad);
        super.trackAdObject(ad);
    }
}
