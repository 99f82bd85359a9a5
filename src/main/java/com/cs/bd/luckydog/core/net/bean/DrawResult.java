/*
 * Gson bean for the draw answer, holding the draw id, the reward paid and the coin and cash
 * balances; it exposes no getters.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * A slot draw paid out: the reward and the balances after it.
 */
public class DrawResult extends BaseBean {

    @SerializedName("id")
    private long mId;
    @SerializedName("reward")
    private Reward mReward;
    @SerializedName("coin")
    private int mCoin;
    @SerializedName("money")
    private String mMoney;
}
