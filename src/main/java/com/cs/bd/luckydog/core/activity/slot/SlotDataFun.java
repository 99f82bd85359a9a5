/*
 * Data side of the slot screen: it picks the slot configuration, shows reward ads, submits the
 * draw and fetches credits and the exchange list, handing each result to the SlotView reached
 * through getFun. The scene's bean serves the first pick only, and later picks reload the slot
 * cache. A successful draw resets and reloads the cache, prepares ads, refreshes credits, raises
 * the spin and slot counters, checks the win limit, starts the reward task and broadcasts the
 * reward type.
 */
package com.cs.bd.luckydog.core.activity.slot;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.Gravity;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.activity.base.BaseFun;
import com.cs.bd.luckydog.core.activity.slot.task.SlotDataLoader;
import com.cs.bd.luckydog.core.adpool.RewardAd;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.data.bean.RewardType;
import com.cs.bd.luckydog.core.adpool.AdPool;
import com.cs.bd.luckydog.core.manager.SlotDataManager;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.DrawResult;
import com.cs.bd.luckydog.core.net.bean.ExchangeInfo;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.net.bean.RewardStrategy;
import com.cs.bd.luckydog.core.net.request.ApiError;
import com.cs.bd.luckydog.core.net.request.DrawRequest;
import com.cs.bd.luckydog.core.net.request.ExchangeInfoRequest;
import com.cs.bd.luckydog.core.statistic.EventStatistic;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.cs.bd.luckydog.core.util.SlotBroadcastReceiver;

import flow.frame.ad.requester.AdRequestContext;
import flow.frame.ad.requester.FlaggedRequester;
import flow.frame.async.TaskListener;
import flow.frame.util.ToastUtils;
import flow.frame.callbacks.Callback;
import flow.frame.callbacks.ValueCallback;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class SlotDataFun extends BaseFun implements SlotDataProvider {

    /**
     * Holds the launch bean until the first pickSlot takes it; null from then on.
     */
    private LuckyDogBean pendingSlot;
    /**
     * Counter behind nextRequestId: the first id is 0 and each successful draw takes the next one.
     */
    private final AtomicInteger requestCounter = new AtomicInteger();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingSlot = getFun(SlotSceneHolder.class).getScene().getBean();
    }

    @Override
    public synchronized void pickSlot() {
        if (pendingSlot != null) {//当前传入的配置还未使用，直接返回
            LuckyDogBean slotCfg = pendingSlot;
            pendingSlot = null;

            LuckyDogLog.logInfo("SlotDataFun", "pickSlot: 当前传入的配置还未使用，直接返回");
            getFun(SlotView.class).onSlotPicked(slotCfg);
            return;
        }

        LuckyDogLog.logInfo("SlotDataFun", "pickSlot: 传入的配置已使用，从Slot缓存中获取数据");
        // After the first pick, the cache is reloaded and its task attached to the host, with the
        // view's loading hook set while it runs.
        SlotDataManager.get(getContext())
                .getSlotCache()
                .reload()
                .createTask()
                .attach(getHost(), true)
                .setLoadingHook(getFun(SlotView.class).getLoadingHook())
                .setListener(new TaskListener<LuckyDogBean>() {
                    @Override
                    public void onDone(LuckyDogBean luckyDogBean) {
                        super.onDone(luckyDogBean);

                        if (luckyDogBean != null) {// get data success
                            LuckyDogLog.logInfo("SlotDataFun", "onDone: 成功获取到新的数据");
                            // A result that arrives after the activity has started finishing is
                            // dropped.
                            if (!getActivity().isFinishing()) {
                                getFun(SlotView.class).onSlotPicked(luckyDogBean);
                            }
                        } else {
                            // On failure the view gets a retry callback that calls pickSlot again,
                            // which goes straight to the cache path because pendingSlot is already
                            // null.
                            getFun(SlotView.class).onPickFailed(new Callback<Void>() {
                                @Override
                                public void onCall(Void data) {
                                    pickSlot();
                                }
                            });
                        }
                    }
                })
                .execute()
        ;

    }

    @Override
    public boolean showAd() {
        RewardAd ad = getAdProvider().getRewardAd();
        if (ad != null) {
            // markReady is called when the ad completes; onClosed checks isReady to tell a watched
            // ad from one closed early.
            ad.setListener(new FlaggedRequester() {
                @Override
                public void onComplete(AdRequestContext ctx) {
                    markReady();
                }

                @Override
                public void onClosed(AdRequestContext ctx) {
                    super.onClosed(ctx);

                    LuckyDogLog.logInfo("SlotDataFun", "");
                    // The ad is reset on every close, before the outcome is passed to the view.
                    ad.reset();
                    if (isReady()) {
                        LuckyDogLog.logInfo("SlotDataFun", "onAdVideoFinished: 展示完成视频并关闭，开始刷新奖券");
                        getFun(SlotView.class).onSlotReset();
                    } else {
                        LuckyDogLog.logInfo("SlotDataFun", "");
                        getFun(SlotView.class).onAdNotFinished();
                    }
                }
            });
            ad.show(getActivity());
            LuckyDogLog.logInfo("SlotDataFun", "showAd: 触发广告展示");
            ToastUtils.showShort(getContext(), getContext().getString(LuckyDogResources.string.luckydog_reward_ad_show_desc)).setGravity(Gravity.CENTER, 0, 0);

            //统计
            EventStatistic.sendPopupToast(getContext(), getFun(SlotView.class).getSlotType(), String.valueOf(ad.getAdId()));
        } else {
            // With no ad, the view's loadSlotData runs instead and the method returns false.
            LuckyDogLog.logInfo("SlotDataFun", "showAd: 广告不存在，展示失败");
            getFun(SlotView.class).loadSlotData();
        }
        return ad != null;
    }

    private int nextRequestId() {
        return requestCounter.getAndIncrement();
    }

    @Override
    public void loadSlotData(LuckyDogBean bean) {
        execute(new DrawRequest(bean), new Callback<DrawResult>() {
            @Override
            public void onCall(DrawResult drawResult) {
                SlotDataManager.get(getContext()).getSlotCache().reset();
                AdPool.getInstance().prepareAll();
                SlotDataManager.get(getContext()).getSlotCache().reload();

                //刷新顶部钢镚数量
                refreshSlotInfo();

                AdSwitch.getInstance(getContext()).getSpinCounter().increase();
                AdSwitch.getInstance(getContext()).getSlotCounter().increase(bean.getSlotInfo().getTypeId());

                //请求ID，统计用
                int requestId = nextRequestId();

                //统计
                EventStatistic.sendPopupToast(getActivity(), getFun(SlotView.class).getSlotType(), String.valueOf(requestId));
                EventStatistic.sendSlotFin(getContext(), getFun(SlotView.class).getSlotType(), String.valueOf(requestId), "", String.valueOf(AdSwitch.getInstance(getContext()).getSpinCounter().getCount()));

                //计算已中奖数量是否超出限制
                RewardStrategy strategy = bean.getRewardStrategy();
                // The win is recorded before the limit check, so the current draw counts. Example:
                // with maxWin 3, the third recorded win gives a count of 3 and calls
                // onWinLimitReached; the reward task still starts afterwards.
                AdSwitch.getInstance(getContext()).getWinRecorder().record(bean.getSlotId(), strategy.getId());
                int maxWin = strategy.getMaxWin();
                int currentWin = AdSwitch.getInstance(getContext()).getWinRecorder().getWinCount(bean.getSlotId(), strategy.getId());
                if (currentWin >= maxWin) {
                    getFun(SlotView.class).onWinLimitReached(bean, strategy.getId());
                }
                getFun(SlotView.class).startRewardTask(bean);

                int scene = getFun(SlotSceneHolder.class).getScene().getScene();
                SlotBroadcastReceiver.sendBroadcast(getContext(), new RewardType(bean.getReward().getRewardType()), scene);
            }
        }, new ValueCallback<Throwable, Boolean>() {
            @Override
            public Boolean apply(Throwable t) {
                // Only API codes 10010 and 10014 are handled here: the slot cache and the loader
                // are reset, the host finishes, and true is returned. Any other error returns
                // null.
                if (!ApiError.hasCode(t, 10010) &&
                        !ApiError.hasCode(t, 10014)) {
                    return null;
                }

                SlotDataManager.get(getContext()).getSlotCache().reset();
                SlotDataManager.get(getContext()).getSlotCache().reload();
                SlotDataLoader.get().reset();
                getHost().finish();
                return true;
            }
        });
    }

    @Override
    public void refreshSlotInfo() {
        // Binding null first shows "--" placeholders until the quiet request returns real credits.
        getFun(SlotView.class).bindSlotData(null);
        executeQuietly(new UserInfoRequest(), new Callback<Credits>() {
            @Override
            public void onCall(Credits data) {
                getFun(SlotView.class).bindSlotData(data);
            }
        });
    }


    @Override
    public void loadRewardList() {
        // Only the exchange list from the response pair reaches the view; the Credits half is not
        // used here.
        execute(new ExchangeInfoRequest(2), new Callback<Pair<Credits, List<ExchangeInfo>>>() {
            @Override
            public void onCall(Pair<Credits, List<ExchangeInfo>> response) {
                getFun(SlotView.class).onSlotListLoaded(response.second);
            }
        });
    }
}
