/*
 * Gson bean of one redeemable item: its id, its type, its coin price as an int, and its money kept
 * as the string the server sent.
 */
package com.cs.bd.luckydog.core.data.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * A redeemable item the server offers: its kind, its price in coins and the cash it is worth.
 */
public class RedeemInfo extends BaseBean {

    @SerializedName("id")
    private int mId;
    @SerializedName("type")
    private int mType;
    @SerializedName("coin")
    private int mCoin;
    @SerializedName("money")
    private String mMoney;

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public int getCoin() {
        return mCoin;
    }

    public String getMoney() {
        return mMoney;
    }
}
