/*
 * Gson bean for the event answer. Its options list is returned as is, and it is null when the
 * answer has no options field.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

import java.util.List;

/**
 * The reward options the server offers, indexed by reward type.
 */
public class Event extends BaseBean {

    @SerializedName("options")
    private List<RedeemOption> mOptions;

    public List<RedeemOption> getRedeemOptions() {
        return mOptions;
    }
}
