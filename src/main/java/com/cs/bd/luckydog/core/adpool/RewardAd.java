/*
 * One ad request context per ad id. It adds a showing flag and a close hook on top of
 * AdRequestContext. show and isReady delegate to the AdPresenter whose option produced the loaded
 * record. reset clears the record, the listeners and the showing flag, then runs the close
 * callback, which is how the pool learns to refill.
 */
package com.cs.bd.luckydog.core.adpool;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.callbacks.Callback;
import flow.frame.callbacks.Callbacks;

public class RewardAd extends AdRequestContext {

    private boolean showing;

    public boolean isShowing(){
        return showing;
    }


    public RewardAd(String tag, Context context, int adId, AdPresenter... adSrc) {
        super(tag, context, LuckyDogSdk.getInstance().getParams(), adId, adSrc);
    }

    public void show(Activity activity) {
        AdRecord loadAd = getLoadedAd();
        LuckyDogLog.logInfo(tag, "show(), loadAd = " + loadAd + ", isShowing() = " + isShowing());
        if (loadAd != null) {
            // The showing flag blocks a second show of the same record until reset clears it.
            // onShown runs right after the presenter's show returns.
            if (!isShowing()){
                showing = true;
                LuckyDogLog.logInfo(tag, "show: 展示广告");
                ((AdPresenter) loadAd.adOption).show(loadAd,activity);
                onShown();
            }
        }
    }

    public boolean isReady(){
        AdRecord loadAd = getLoadedAd();
        // Needs both a loaded record and the presenter's own readiness check, so a loaded but
        // expired ad counts as not ready.
        return loadAd != null && ((AdPresenter) loadAd.adOption).isReady(loadAd);
    }

    private Callback<AdRequestContext> onClose;
    public void setOnClose(Callback<AdRequestContext> onClose){
        this.onClose = onClose;
    }

    private AdCallbackHolder listener;
    /**
     * The close callback runs last, after the showing flag and listeners are cleared, so a handler
     * that calls prepareAll sees this source as not showing. Returns the result of clear.
     */
    public boolean reset() {
        boolean closed = clear();
        clearListeners();
        showing = false;
        listener = null;
        Callbacks.dispatch(onClose,this);
        return closed;
    }

    public RewardAd setListener(AdCallbackHolder listener){
        this.listener = listener;
        return this;
    }
}
