/*
 * Gson bean for the answer RedeemApi parses, holding the record id, item id, remaining coins and
 * status; it exposes no getters.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * The server's record of an accepted redeem, with the coins left after it.
 */
public class RedeemResponse extends BaseBean {

    @SerializedName("id")
    private int mId;
    @SerializedName("itemId")
    private int mItemId;
    @SerializedName("coin")
    private int mCoin;
    @SerializedName("status")
    private int mStatus;
}
