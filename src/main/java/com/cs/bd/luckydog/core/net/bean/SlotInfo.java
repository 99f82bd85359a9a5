/*
 * Gson bean that holds the slot type as a nullable Integer, so a missing type stays null instead
 * of becoming 0.
 */
package com.cs.bd.luckydog.core.net.bean;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

/**
 * The slot machine's type.
 */
public class SlotInfo extends BaseBean {

    @SerializedName("typeId")
    private Integer mTypeId;

    public Integer getTypeId() {
        return mTypeId;
    }

    /**
     * This SDK draws slot types 1 to 4.
     */
    public boolean isSupported() {
        // The null check comes first so that null is never unboxed. Example: 4 gives true, while 0
        // or 5 gives false.
        return mTypeId != null && mTypeId >= 1 && mTypeId <= 4;
    }
}
