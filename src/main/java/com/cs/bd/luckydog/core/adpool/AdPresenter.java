/*
 * Base for per-network ad options; RewardAd casts a loaded record's option to this type to show
 * the ad and to test its readiness.
 */
package com.cs.bd.luckydog.core.adpool;

import android.app.Activity;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.AdOption;
import flow.frame.ad.requester.AdRecord;

public abstract class AdPresenter extends AdOption {
    public AdPresenter(String name, AdConfig... adSources) {
        super(name, adSources);
    }

    public abstract void show(AdRecord record, Activity activity);

    public abstract boolean isReady(AdRecord record);

}
