/*
 * Holds one slot-game entry choice: a scene, a strategy index, a message and an attached bean,
 * stored under fixed Gson names so it can be rebuilt from JSON. isAvailable needs both an enabled
 * strategy and a valid bean, so it stays false until setBean has attached one.
 */
package com.cs.bd.luckydog.core;

import android.text.TextUtils;

import com.cs.bd.luckydog.core.activity.slot.strategy.SlotStrategy;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;
import com.cs.bd.luckydog.core.util.LuckyDogLog;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonSyntaxException;

import flow.frame.util.BaseBean;
import flow.frame.util.JsonUtils;

public class SlotPossibility extends BaseBean {

    @SerializedName("mBean")
    private LuckyDogBean mBean;


    @SerializedName("mMsg")
    private String mMsg;

    @SerializedName("mScene")
    private int mScene;

    @SerializedName("mStrategyIdx")
    private int mStrategyIdx;

    public int getScene() {
        return mScene;
    }

    public int getStrategyIdx() {
        return mStrategyIdx;
    }

    public SlotPossibility() {
    }

    public SlotPossibility(int scene, SlotStrategy strategy,String msg) {
        this.mScene = scene;
        // Only the strategy's index is stored, so the strategy must be non-null here and is looked
        // up again through fromIndex when needed.
        mStrategyIdx = strategy.getIndex();
        this.mMsg = msg;
        LuckyDogLog.logInfo("SlotPossibility","SlotPossibility: 构建Entrance:",this);
    }

    SlotPossibility setBean(LuckyDogBean bean) {
        this.mBean = bean;
        return this;
    }

    public boolean isAvailable() {
        // The strategy is checked first, then the bean; a null bean yields false rather than an
        // exception.
        return SlotStrategy.fromIndex(mStrategyIdx).isEnabled() && mBean != null && mBean.isValid();
    }

    public LuckyDogBean getBean() {
        return mBean;
    }

    /**
     * Returns null for null, empty or malformed JSON; only JsonSyntaxException is caught, so other
     * parse errors reach the caller.
     */
    public static SlotPossibility fromJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                return JsonUtils.fromJson(json, SlotPossibility.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                LuckyDogLog.logError("SlotPossibility","from: ",e);
            }
        }
        return null;
    }

}
