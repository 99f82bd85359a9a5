/*
 * Gson reads the id field of the feedback answer into this bean.
 */
package com.cs.bd.luckydog.core.http.response;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * The id the server gave a stored feedback.
 */
public class FeedbackResponse extends BaseBean {

    @SerializedName("id")
    private int mId;
}
