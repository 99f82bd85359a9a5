/*
 * Reports ad request events to StatsLogger: a load result when a request fails or fills, and a
 * show, click or close event, each tagged with the ad id and AdTypeHelper's code. A single shared
 * instance is exposed through INSTANCE, and the private constructor prevents others.
 */
package tallator.stepcounter.real.cash.free.ad;

import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;

import tallator.stepcounter.real.cash.free.stats.StatsLogger;

public class StatisticAdListener extends AdRequestContext.Listener {
    
    public static final StatisticAdListener INSTANCE = new StatisticAdListener();
    
    private StatisticAdListener() {
    }
    
    @Override
    public void onFailed(AdRequestContext context, int errorType) {
        // super runs first in every callback, so the base listener's own handling is kept.
        super.onFailed(context, errorType);
        // A failed load has no record, so null is passed as the type.
        StatsLogger.logAdLoad(context.getAdId(), false, null);
    }
    
    @Override
    public void onFilled(AdRequestContext context, AdRecord record) {
        super.onFilled(context, record);
        StatsLogger.logAdLoad(context.getAdId(), true, AdTypeHelper.getAdType(record));
    }
    
    @Override
    public void onShown(AdRequestContext context) {
        super.onShown(context);
        AdRecord record = context.getLoadedAd();
        // getAdType dereferences the record, so when no loaded ad is found a warning is logged
        // instead of a report.
        if (record != null) {
            StatsLogger.logAdShow(context.getAdId(), AdTypeHelper.getAdType(record));
        } else {
            LogUtils.warn("StatisticAdListener", "onAdShown: 触发广告展示时无法获取到 LoadedAd " + context);
        }
    }
    
    @Override
    public void onClicked(AdRequestContext context) {
        super.onClicked(context);
        AdRecord record = context.getLoadedAd();
        // This uses the same guard as onShown: a click without a loaded ad only writes a warning.
        if (record != null) {
            StatsLogger.logAdClick(context.getAdId(), AdTypeHelper.getAdType(record));
        } else {
            LogUtils.warn("StatisticAdListener", "onAdClicked: 触发广告点击时无法获取到 LoadedAd " + context);
        }
    }
    
    @Override
    public void onClosed(AdRequestContext context) {
        super.onClosed(context);
        AdRecord record = context.getLoadedAd();
        // A close without a loaded ad is likewise only logged as a warning.
        if (record != null) {
            StatsLogger.logAdClose(context.getAdId(), AdTypeHelper.getAdType(record));
        } else {
            LogUtils.warn("StatisticAdListener", "onAdClicked: 触发广告关闭时无法获取到 LoadedAd " + context);
        }
    }
    
}
