/*
 * Delays the reveal of a drawn reward on the main thread through one shared Runnable, whose
 * listener the current slot screen sets. start stores the reward id and schedules run after
 * SPIN_MILLIS; stop cancels a reveal that has not yet run.
 */
package com.cs.bd.luckydog.core.activity.slot.task;

import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.callbacks.Callback;
import flow.frame.callbacks.Callbacks;
import flow.frame.task.ThreadUtils;

/**
 * The reveal of a drawn reward: the reels run for {@link #SPIN_MILLIS}, then the listener hears
 * the reward they stop on. One slot screen runs at a time, so one reveal does.
 */
public class RewardTask implements Runnable {

    public static final long SPIN_MILLIS = 1500;

    private static final RewardTask INSTANCE = new RewardTask();

    public static RewardTask get() {
        return INSTANCE;
    }

    private Callback<Integer> listener;
    /**
     * Overwritten by each start; run reports whatever the latest start stored.
     */
    private int rewardId;

    private RewardTask() {
    }

    public void setListener(Callback<Integer> listener) {
        this.listener = listener;
    }

    public void start(int rewardId) {
        LuckyDogLog.logInfo("RewardTask", "start: ", rewardId);
        this.rewardId = rewardId;
        // Removing first means a second start within 1500 ms replaces the pending reveal, so only
        // the latest reward id is reported, 1500 ms after the last start.
        ThreadUtils.getMainHandler().removeCallbacks(this);
        ThreadUtils.getMainHandler().postDelayed(this, SPIN_MILLIS);
    }

    public void stop() {
        ThreadUtils.getMainHandler().removeCallbacks(this);
    }

    @Override
    public void run() {
        Callbacks.dispatch(listener, rewardId);
    }
}
