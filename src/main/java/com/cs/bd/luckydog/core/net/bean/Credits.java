/*
 * Holds the account values Gson reads from the server. It keeps a running server clock by adding
 * the real time elapsed since the bean was built to the server time that was reported.
 */
package com.cs.bd.luckydog.core.net.bean;

import android.os.SystemClock;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * The user's account as the server tells it: coins, cash, the server's clock and the nickname.
 */
public class Credits extends BaseBean {

    @SerializedName("coin")
    private int mCoin;
    @SerializedName("money")
    private String mMoney;
    @SerializedName("symbol")
    private String mSymbol;
    @SerializedName("serverTime")
    private long mServerTime;
    @SerializedName("nickname")
    private String mNickname;

    /**
     * Set when Gson builds the bean, so the server time keeps running from the moment it arrived.
     */
    private final transient long mReceivedAt = SystemClock.elapsedRealtime();

    public String getCoin() {
        // This is the same coin count as getAmount, written as decimal text.
        return String.valueOf(mCoin);
    }

    public int getAmount() {
        return mCoin;
    }

    public String getMoney() {
        return mMoney;
    }

    public String getSymbol() {
        return mSymbol;
    }

    /**
     * The server's current time: the time it answered plus the time passed since.
     */
    public long getServerTime() {
        // Example: serverTime 1000000 received at elapsed 5000 and read at elapsed 8000 gives
        // 1003000. elapsedRealtime counts through deep sleep and ignores changes to the wall
        // clock.
        return mServerTime + SystemClock.elapsedRealtime() - mReceivedAt;
    }

    public String getNickname() {
        return mNickname;
    }
}
