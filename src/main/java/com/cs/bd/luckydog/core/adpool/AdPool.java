/*
 * Keeps a small cache of preloaded ads, one interstitial source and one reward source, and refills
 * it after a failure or a close, when the network reconnects, or when an activity resumes.
 * prepareAll is the central refill step. It counts the ready sources, resets stale ones and asks
 * every source to load if fewer than getMaxCached are ready. Failed requests are retried after a
 * delay through a DelayedHandler kept in each source's extra slot. Callers take ads through
 * acquireReady or acquireInterstitial, which start a refill and return null when nothing is ready.
 */
package com.cs.bd.luckydog.core.adpool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Message;

import com.cs.bd.commerce.util.thread.TaskExecutor;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.a.interstitial.ContextAdSource;
import com.cs.bd.luckydog.core.a.interstitial.FreshAdSource;
import com.cs.bd.luckydog.core.manager.ActLifeListener;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.ad.core.AdCore;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.broadcast.ConnectivityReceiver;
import flow.frame.broadcast.FilteredReceiver;
import flow.frame.handler.DelayedHandler;
import flow.frame.util.ObjectUtils;
import flow.frame.callbacks.Callback;
import flow.frame.callbacks.ValueCallback;

import java.util.ArrayList;
import java.util.List;

public class AdPool {
    //广告池

    private volatile static AdPool instance;

    /**
     * Double-checked locking; the volatile instance keeps other threads from seeing a half-built
     * pool. The lock is AdConfig.class, not AdPool.class.
     */
    public static AdPool getInstance() {
        if (instance == null) {
            synchronized (AdConfig.class) {
                if (instance == null) {
                    instance = new AdPool();
                }
            }
        }
        return instance;
    }

    /**
     * Field initializers read the SDK context, so the SDK must be set up before the first
     * getInstance.
     */
    private final Context context = LuckyDogSdk.getInstance().getContext();
    private final AdCore adCore = new AdCore(context);

    private final ArrayList<RewardAd> pools = new ArrayList<>();
    private FilteredReceiver receiver;
    private final ActLifeListener actLifeListener;

    AdPool() {
        // The interstitial source comes first in the list, so acquireReady prefers it when both
        // sources are ready.
        RewardAd interstitialSource = new ContextAdSource("AdPool_Interstitial", adCore, AdConfig.getInterstitialAdId(), AdConfig.interstitialTypes);
        pools.add(interstitialSource);
        RewardAd rewardSource = new RewardAd("AdPool_Reward", adCore, AdConfig.getRewardAdId(), AdConfig.rewardTypes);
        pools.add(rewardSource);

        if (ObjectUtils.isEmpty(pools)) {
            LuckyDogLog.logDebug("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            LuckyDogLog.logDebug("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            LuckyDogLog.logDebug("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
            LuckyDogLog.logDebug("AdPool", "newAdPool: 警告，当前没有任何可用的广告平台============================================");
        }
        // One listener instance is shared by every source, so every load failure goes through
        // scheduleRetry.
        AdRequestContext.Listener failListener = new AdRequestContext.Listener() {
            @Override
            public void onFailed(AdRequestContext source, int errorCode) {
                super.onFailed(source, errorCode);
                scheduleRetry(source);
            }
        };
        Callback closeCallback = new Callback() {
            @Override
            public void onCall(Object value) {
                handle((AdRequestContext) value);
            }

            // RewardAd.reset clears all listeners before it dispatches this callback, so the fail
            // listener has to be re-attached here or later failures of this source would not be
            // retried.
            public void handle(AdRequestContext source) {
                // 关闭后重新挂上失败监听，并补充广告缓存
                source.addListener(failListener);
                prepareAll();
            }
        };
        for (RewardAd ad : pools) {
            ad.addListener(failListener);
            ad.setOnClose(closeCallback);
        }
        //监听网络变化
        receiver = new ConnectivityReceiver() {
            @Override
            public void onConnectivityChanged(Context context, boolean isConnected) {
                super.onConnectivityChanged(context, isConnected);
                // Refills only when the network is up and an activity is in the foreground.
                if (isConnected && actLifeListener.isResumed()) {
                    prepareAll();
                }
            }
        };
        receiver.register(context);
        // 监听前台生命周期事件
        actLifeListener = new ActLifeListener() {
            @Override
            public void onEvent(int event, String className, boolean hasFocus, boolean isContinued) {
                super.onEvent(event, className, hasFocus, isContinued);
                // Only resume refills the cache, posted to TaskExecutor instead of run inside the
                // callback.
                if (EVENT_RESUME == event) {//resume 状态
                    LuckyDogLog.logError("AdPool", "resume_ActLife: ", className);
                    TaskExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            prepareAll();
                        }
                    });
                } else if (EVENT_PAUSE == event) {//pause 状态
                    LuckyDogLog.logError("AdPool", "pause_ActLife: ", className);
                }
            }
        };
        actLifeListener.register(context);
    }


    @SuppressLint("HandlerLeak")
    private void scheduleRetry(final AdRequestContext source) {
        if (!source.isDestroyed())
        {
            DelayedHandler handler = (DelayedHandler) source.getExtra();
            if (handler == null)
            {
                handler = new DelayedHandler()
                {
                    @Override
                    protected void handle(Message msg) {
                        // Conditions are checked again when the delay ends. For example, with 2
                        // sources and 1 ready, 1 < 2, so the source reloads if the app is resumed;
                        // with 2 ready, the retry is skipped.
                        final int available = getReadyCount();
                        if (available < getMaxCached()) {
                            if (actLifeListener.isResumed()) {
                                LuckyDogLog.logError(source.tag, "onAdFailed: ", source, "广告请求失败，延迟五秒结束且当前界面处于 resume 状态，发起重试");
                                source.loadAd();
                            }
                            else
                            {
                                LuckyDogLog.logError(source.tag, "onAdFailed: ", source, "广告请求失败，延迟五秒结束但当前界面处于 pause 状态，暂停重试");
                            }
                        }
                        else
                        {
                            LuckyDogLog.logError(source.tag, "onAdFailed: ", source, "广告请求失败，延迟五秒结束但是当前已经有", available, "条缓存好的广告，不再处理");
                        }
                    }
                };
                source.setExtra(handler);
            }
            // Each failure schedules the retry check 10,000 ms later.
            handler.sendDelayed(10000L);
        }
    }

    public boolean hasAvailable() {
        return acquireReady() != null;
    }

    public RewardAd acquireReady() {
        List<RewardAd> listSource = pools;
        // On the direct channel a shallow clone is filtered, so the shared pools list stays
        // intact. The predicate is true only for a source whose loaded record came from a
        // FreshAdSource option.
        if (AdSwitch.getInstance(context).getAbLoader().getConfig().isDirect()) {//走 direct 渠道
            listSource = (List<RewardAd>) pools.clone();
            // The predicate is built on first use and cached in rewardFilter for later calls.
            ValueCallback<RewardAd, Boolean> direct = rewardFilter;
            if (direct == null)
            {
                direct = new ValueCallback<RewardAd, Boolean>()
                {
                    @Override
                    public Boolean apply(RewardAd value) {
                        return value.getLoadedAd() != null && value.getLoadedAd().adOption instanceof FreshAdSource;
                    }
                };
                rewardFilter = direct;
            }
            ObjectUtils.filter(listSource, direct);
        }
        for (RewardAd ad : listSource) {
            if (ad.isReady()) {
                return ad;
            }
        }
        // Nothing is ready, so a refill starts and null is returned; the caller has to ask again
        // later.
        prepareAll();
        return null;
    }

    private ValueCallback<RewardAd, Boolean> rewardFilter;

    /**
     * Only ContextAdSource entries qualify, so the reward source is never returned here.
     */
    public RewardAd acquireInterstitial() {
        for (int i = 0, size = ObjectUtils.size(pools); i < size; i++) {
            RewardAd ad = pools.get(i);
            if (ad instanceof ContextAdSource && ad.isReady()) {
                return ad;
            }
        }
        prepareAll();
        return null;
    }

    public void prepareAll() {
        // Example: interstitial ready, and reward loaded but neither ready nor showing. The reward
        // source is reset and 1 ready is below the cap of 2, so loadAd is called on both sources.
        int availableCount = 0;
        StringBuilder msg = new StringBuilder();
        for (RewardAd ad : pools) {
            if (ad.isLoaded()) {
                if (ad.isReady()) {
                    availableCount++;
                    msg.append(ad.tag).append("-").append(ad.getAdId()).append("-").append("ready").append("    ");
                } else if (!ad.isShowing()) {
                    ad.reset();
                    msg.append(ad.tag).append("-").append(ad.getAdId()).append("-").append("reset").append("    ");
                }
            } else {
                msg.append(ad.tag).append("-").append(ad.getAdId()).append("-").append("notLoaded").append("    ");
            }
        }
        LuckyDogLog.logError("AdPool", "prepareAll: 当前广告状态:", msg);
        final int maxCache = getMaxCached();
        if (availableCount < maxCache) {
            LuckyDogLog.logError("AdPool", "prepareAll: 当前已缓存的广告 = ", availableCount, " 发起新的请求");
            for (RewardAd ad : pools) {
                ad.loadAd();
            }
        } else {
            LuckyDogLog.logError("AdPool", "prepareAll: 当前已经存在 >=" + maxCache + " 条广告，不再发起新的请求");
        }
    }

    public int getMaxCached() {
        // With the two sources added in the constructor this is 2; a pool with fewer sources caps
        // at its own size.
        return Math.min(ObjectUtils.size(pools), 2);
    }

    public int getReadyCount() {
        int count = 0;
        for (RewardAd ad : pools) {
            if (ad.isReady()) {
                count++;
            }
        }
        return count;
    }
}
