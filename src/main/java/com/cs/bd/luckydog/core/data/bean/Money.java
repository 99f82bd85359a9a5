/*
 * Gson bean of an amount and its type; the amount stays the string the server sent, so parsing
 * loses none of its digits.
 */
package com.cs.bd.luckydog.core.data.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * An amount and its kind: type 4 is cash, shown with two decimals.
 */
public class Money extends BaseBean {

    @SerializedName("amount")
    private String mAmount;
    @SerializedName("type")
    private int mType;

    public String getAmount() {
        return mAmount;
    }

    public int getType() {
        return mType;
    }
}
