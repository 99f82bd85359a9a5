/*
 * Gson bean that wraps the slot's daily limit; when the answer leaves the limit out, it stays 0.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * The slot's limits.
 */
public class Dragon extends BaseBean {

    @SerializedName("dailyLimit")
    private int mDailyLimit;

    public int getDailyLimit() {
        return mDailyLimit;
    }
}
