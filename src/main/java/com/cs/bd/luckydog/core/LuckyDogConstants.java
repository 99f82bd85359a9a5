package com.cs.bd.luckydog.core;

/**
 * Keys the SDK shares among its parts.
 */
public class LuckyDogConstants {

    /**
     * Local config key (flow.frame.util.LocalConfig) that, when 0 or more, forces the slot
     * strategy of every scene.
     */
    public static final String ACTION_STYLE = "luckydog_action_style";
}
