/*
 * Gson bean for a slot ticket as the slot answer returns it, with nested beans for the slot type,
 * limits, win strategy and prize. The getters return the nested beans as parsed, so each one may
 * be null when the server leaves it out.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * A raffle ticket: the slot it is for, its limits and the reward it holds.
 */
public class LuckyDogBean extends BaseBean {

    @SerializedName("id")
    private long mId;
    @SerializedName("slotId")
    private int mSlotId;
    @SerializedName("rewardId")
    private int mRewardId;
    @SerializedName("valid")
    private boolean mValid;
    @SerializedName("dragon")
    private Dragon mDragon;
    @SerializedName("slotInfo")
    private SlotInfo mSlotInfo;
    @SerializedName("rewardStrategy")
    private RewardStrategy mRewardStrategy;
    @SerializedName("reward")
    private Reward mReward;

    public long getId() {
        return mId;
    }

    public int getSlotId() {
        return mSlotId;
    }

    public int getRewardId() {
        return mRewardId;
    }

    /**
     * True while the ticket can still be drawn.
     */
    public boolean isValid() {
        return mValid;
    }

    /**
     * This only checks that both nested beans are present; it does not call SlotInfo.isSupported,
     * which is where the slot type's range is checked. Example: slotInfo present but reward
     * missing gives false.
     */
    public boolean isSupported() {
        return mSlotInfo != null && mReward != null;
    }

    public Dragon getDragon() {
        return mDragon;
    }

    public SlotInfo getSlotInfo() {
        return mSlotInfo;
    }

    public RewardStrategy getRewardStrategy() {
        return mRewardStrategy;
    }

    public Reward getReward() {
        return mReward;
    }
}
