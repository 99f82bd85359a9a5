/*
 * Gson bean of the AB config. strategies is keyed by the scene number as a string, close holds the
 * number CloseAction.fromValue turns into an action, and direct is read as given.
 */
package com.cs.bd.luckydog.core.manager.data;

import com.google.gson.annotations.SerializedName;

import flow.frame.util.BaseBean;

import java.util.Map;

/**
 * The AB config the server gives this user: the slot strategy of each scene, what closing the
 * slot does, and whether the user came through the direct channel.
 */
public class AbConfig extends BaseBean {

    @SerializedName("strategies")
    private Map<String, Integer> mStrategies;
    @SerializedName("close")
    private int mClose;
    @SerializedName("direct")
    private boolean mDirect;

    /**
     * @return the scene's strategy value, or -1 when the config has none for it
     */
    public int getStrategy(int scene) {
        // Scene 2 looks up the key "2"; a missing map or key gives -1, which
        // SlotStrategy.fromValue maps to DISABLE.
        Integer strategy = mStrategies != null ? mStrategies.get(String.valueOf(scene)) : null;
        return strategy != null ? strategy : -1;
    }

    public CloseAction getAction() {
        return CloseAction.fromValue(mClose);
    }

    public boolean isDirect() {
        return mDirect;
    }
}
