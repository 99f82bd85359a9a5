/*
 * Gson bean for a prize, nested in slot tickets and draw results. The type codes are plain ints
 * with no constants or checks here, so any other code passes through unchanged.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * A prize: its type (5 token, 4 cash), the currency it is paid in and the amount to show.
 */
public class Reward extends BaseBean {

    @SerializedName("rewardType")
    private int mRewardType;
    @SerializedName("currencyType")
    private int mCurrencyType;
    @SerializedName("displayAmount")
    private String mDisplayAmount;
    @SerializedName("currencyText")
    private String mCurrencyText;

    public int getRewardType() {
        return mRewardType;
    }

    public int getCurrencyType() {
        return mCurrencyType;
    }

    public String getDisplayAmount() {
        return mDisplayAmount;
    }

    public String getCurrencyText() {
        return mCurrencyText;
    }
}
