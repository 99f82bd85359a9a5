/*
 * Base class for interstitial sources that judges readiness by the age of the loaded record alone.
 */
package com.cs.bd.luckydog.core.a.interstitial;

import com.cs.bd.luckydog.core.adpool.AdPresenter;
import flow.frame.ad.AdConfig;
import flow.frame.ad.requester.AdRecord;

/**
 * Des: 标准的广告数据源
 */
public abstract class FreshAdSource extends AdPresenter {
    public FreshAdSource(String tag, AdConfig... config) {
        super(tag, config);
    }

    /**
     * 额外判断广告源是否可用<br>
     * 广告源可用时间超过1小时，不能使用该广告源了
     */
    @Override
    public boolean isReady(AdRecord record) {
        // The comparison is strict: 3,599,999 ms after loadTime the record is ready, and at
        // 3,600,000 ms it is not.
        return System.currentTimeMillis() - record.loadTime < 3600000L;
    }
}
