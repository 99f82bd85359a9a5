/*
 * One instance that gives slot screens the shared SlotDataLoader through SlotManager and drops the
 * held ticket when a request fails.
 */
package com.cs.bd.luckydog.core.manager;

import android.content.Context;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.activity.slot.task.SlotDataLoader;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

/**
 * The slot screens' access to the shared slot ticket.
 */
public class SlotDataManager {

    private static final SlotDataManager INSTANCE = new SlotDataManager();

    /**
     * Both getters return the one instance created with the class.
     */
    public static SlotDataManager get(Context context) {
        return INSTANCE;
    }

    public static SlotDataManager getInstance() {
        return INSTANCE;
    }

    private SlotDataManager() {
    }

    public SlotDataLoader getSlotCache() {
        // The same loader SlotDataLoader.get returns, through SlotManager's single instance.
        return SlotManager.getInstance(LuckyDogSdk.getInstance().getContext()).getSlotLoader();
    }

    /**
     * A request without a retry prompt failed: the ticket held may be stale, so the next pick
     * fetches a new one.
     */
    public void onActionFailed() {
        LuckyDogLog.logInfo("SlotDataManager", "onActionFailed: 丢弃当前老虎机数据");
        // reset drops the ticket or the running fetch, so the next request starts a new fetch.
        getSlotCache().reset();
    }
}
