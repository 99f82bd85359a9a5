/*
 * Gson bean for one entry in Event's options list; its getters return 0 for any field that is
 * missing.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * One reward option of an event: the event id to claim it with and the coins it pays.
 */
public class RedeemOption extends BaseBean {

    @SerializedName("id")
    private int mId;
    @SerializedName("amount")
    private int mAmount;

    public int getId() {
        return mId;
    }

    public int getAmount() {
        return mAmount;
    }
}
