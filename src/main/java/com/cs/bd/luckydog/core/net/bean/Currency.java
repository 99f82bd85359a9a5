/*
 * Gson bean for the currency answer, holding its code, its symbol and the coins per unit; it
 * exposes no getters.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * The cash currency and how many coins make one unit of it.
 */
public class Currency extends BaseBean {

    @SerializedName("code")
    private String mCode;
    @SerializedName("symbol")
    private String mSymbol;
    @SerializedName("rate")
    private int mRate;
}
