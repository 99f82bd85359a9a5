/*
 * Base for a page's components. getFun finds a sibling component by type through getService, and
 * getActivityPresenter returns the hosting presenter. The execute methods pass an AbstractAction
 * and its callbacks to post or postWithFlags. getAdProvider lends components reward ads from the
 * shared AdPool.
 */
package com.cs.bd.luckydog.core.activity.base;

import com.cs.bd.luckydog.core.action.AbstractAction;
import com.cs.bd.luckydog.core.adpool.AdPool;
import com.cs.bd.luckydog.core.adpool.RewardAd;

import flow.frame.activity.ActivityPresenter;
import flow.frame.callbacks.Callback;
import flow.frame.callbacks.ValueCallback;
import tallator.stepcounter.real.cash.free.base.ActionActivity;

/**
 * SDK页面的功能组件：查找同级组件，执行请求（进度与失败重试由页面的ProgressRetryComponent提供）。
 */
public class BaseFun extends ActionActivity {

    public <T> T getFun(Class<T> funType) {
        return getService(funType);
    }

    public ActivityPresenter getActivityPresenter() {
        return getHost();
    }

    public <T> void execute(AbstractAction<T> request, Callback<T> onSuccess) {
        // Passes a null onError, which is never TRUE, so by the rule below every failure offers
        // the page's retry.
        execute(request, onSuccess, null);
    }

    /**
     * Shows the page's progress while the request runs. On failure onError decides: TRUE means
     * handled, anything else offers the page's retry.
     */
    public <T> void execute(AbstractAction<T> request, Callback<T> onSuccess, ValueCallback<Throwable, Boolean> onError) {
        post(request, onSuccess, onError);
    }

    /**
     * No progress and no retry prompt.
     */
    public <T> void executeQuietly(AbstractAction<T> request, Callback<T> onSuccess) {
        postWithFlags(request, false, false, onSuccess, null);
    }

    /**
     * Each call builds a new provider, and each getRewardAd call asks the AdPool singleton for a
     * ready ad, so successive calls can return different ads or null.
     */
    public AdProvider getAdProvider() {
        return new AdProvider() {
            @Override
            public RewardAd getRewardAd() {
                return AdPool.getInstance().acquireReady();
            }
        };
    }

    /**
     * 页面可用的广告来源
     */
    public interface AdProvider {
        /**
         * @return a loaded reward ad taken from the pool, or null when none is ready
         */
        RewardAd getRewardAd();
    }
}
