/*
 * Gson bean for one entry of the exchange list that ExchangeInfoRequest reads; its getters return
 * 0 for any field that is missing.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * One exchange offer: its price in coins and the coins per unit of cash.
 */
public class ExchangeInfo extends BaseBean {

    @SerializedName("coin")
    private int mCoin;
    @SerializedName("rate")
    private int mRate;

    public int getCoin() {
        return mCoin;
    }

    public int getRate() {
        return mRate;
    }
}
