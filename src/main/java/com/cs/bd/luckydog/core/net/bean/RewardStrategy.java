/*
 * Gson bean nested in LuckyDogBean that exposes the strategy id and the maximum win count as read;
 * either one reads 0 when it is absent.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * How often a slot may be won.
 */
public class RewardStrategy extends BaseBean {

    @SerializedName("id")
    private int mId;
    @SerializedName("maxWin")
    private int mMaxWin;

    public int getId() {
        return mId;
    }

    public int getMaxWin() {
        return mMaxWin;
    }
}
