/*
 * Carries the outcome of one event launch as a Gson-named bean, built by EventManager.launchEvent.
 */
package com.cs.bd.luckydog.core.manager.event;

import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * The outcome of launching an event: the reward it paid, or the message why not.
 */
public class EventResult extends BaseBean {

    @SerializedName("conditionId")
    private int mConditionId;
    @SerializedName("msg")
    private String mMsg;
    @SerializedName("reward")
    private LuckyDogBean mReward;

    public EventResult(int conditionId, String msg, LuckyDogBean reward) {
        mConditionId = conditionId;
        mMsg = msg;
        mReward = reward;
    }

    /**
     * Success depends on the reward alone: an empty message with a null reward still counts as
     * failure.
     */
    public boolean isSuccess() {
        return mReward != null;
    }
}
