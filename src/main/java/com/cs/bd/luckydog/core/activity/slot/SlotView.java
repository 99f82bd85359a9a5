/*
 * The calls the slot screen's data part makes into its view: loaded lists and credits, the ticket
 * picked or drawn, ad outcomes, loading and failure prompts, and the win-limit case.
 */
package com.cs.bd.luckydog.core.activity.slot;

import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.ExchangeInfo;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;

import flow.frame.base.ShowController;
import flow.frame.callbacks.Callback;

import java.util.List;

/**
 * The slot screen's view, as its data part sees it.
 */
public interface SlotView {

    /**
     * The string the bottom link is drawn plain for; no string is, so the detail link is
     * underlined.
     */
    int DETAIL_BUTTON = 0;

    void onSlotListLoaded(List<ExchangeInfo> list);

    /**
     * No reward ad to show: fetch a ticket for the next spin.
     */
    void loadSlotData();

    /**
     * @param data the user's credits, null while they load
     */
    void bindSlotData(Credits data);

    /**
     * The ticket has been drawn: reveal its reward.
     */
    void startRewardTask(LuckyDogBean bean);

    String getSlotType();

    /**
     * The reward ad was watched to the end.
     */
    void onSlotReset();

    void onSlotPicked(LuckyDogBean bean);

    /**
     * Progress controller the data part shows while its requests run.
     */
    ShowController getLoadingHook();

    /**
     * The view shows a failure prompt; calling retry asks for a ticket again.
     */
    void onPickFailed(Callback<Void> retry);

    void onAdNotFinished();

    void onWinLimitReached(LuckyDogBean bean, int strategyId);
}
