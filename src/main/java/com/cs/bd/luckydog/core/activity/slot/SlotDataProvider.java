/*
 * Data side of the slot screen, paired with SlotView: a ticket is picked, a reward ad is shown
 * when one exists, and the ticket is then drawn on the server.
 */
package com.cs.bd.luckydog.core.activity.slot;

import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;

/**
 * The slot screen's data: tickets, the reward ad, draws and the user's credits.
 */
public interface SlotDataProvider {

    /**
     * Hands a ticket to {@link SlotView#onSlotPicked}.
     */
    void pickSlot();

    /**
     * @return whether a reward ad is shown; without one {@link SlotView#loadSlotData} is called
     */
    boolean showAd();

    /**
     * Draws the ticket on the server.
     */
    void loadSlotData(LuckyDogBean bean);

    void refreshSlotInfo();

    void loadRewardList();
}
