/*
 * Adds show tracking to the framework's request context for reward ads. shown records that
 * showReward ran since the last successful clear. The loaded record's reward_once_show extra marks
 * that record as displayed, which lets callers tell a first show from a repeat.
 */
package tallator.stepcounter.real.cash.free.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.ad.base.AdOption;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.adbridge.AdInfo;

public class RewardRequester extends AdRequestContext {


    /**
     * Set in showReward and reset only when super.clear() succeeds.
     */
    private boolean shown;

    public RewardRequester(String name,Context context, AdInfo adInfo, int adId, AdOption... adAdapters) {
        super(name,context, adInfo, adId, adAdapters);
    }

    public boolean isReadyToShow(){
        return isLoaded() && !shown;
    }

    @Override
    public boolean clear() {
        boolean clear = super.clear();
        // If the superclass clear reports false, shown stays set, so isReadyToShow stays false.
        if (clear) {
            shown = false;
        }
        return clear;
    }

    public boolean isOnceShown(){
        AdRecord targetRecord = getLoadedAd();
        if (targetRecord != null) {
            Object onceShow = targetRecord.getExtra("reward_once_show");
            return Boolean.TRUE.equals(onceShow);
        }
        return false;
    }

    /**
     * 显示激励广告，仅首次展示时返回 true
     */
    public boolean showReward(Activity activity) {
        AdRecord targetRecord = getLoadedAd();
        if (targetRecord != null) {

            // Read before the extra is written below, so it still tells whether this record was
            // shown before.
            Object onceShow = targetRecord.getExtra("reward_once_show");
            LuckyDogLog.logInfo(tag,"show: 调用插屏展示, onceShow = ", onceShow);
            shown = true;
            LuckyDogLog.logInfo(tag,"show: 展示广告");
            ((RewardAdAdapterBase) targetRecord.adOption).showAd(activity, targetRecord);
            onShown();
            targetRecord.putExtra("reward_once_show",true);

            // Example: the first call on a record finds null and returns true; a second call finds
            // Boolean.TRUE and returns false, even though the ad is shown again.
            return onceShow == null;
        }
        return false;
    }
}
