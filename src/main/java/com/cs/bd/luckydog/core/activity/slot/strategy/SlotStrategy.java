/*
 * Maps the AB config's slot style numbers to strategies and tells, per strategy, whether a reward
 * ad must come before a spin. A strategy is reached either by its AB value or by its ordinal
 * index, and any unknown value or index falls back to DISABLE. TypeSlot asks isAdRequired with
 * today's draw count before each spin.
 */
package com.cs.bd.luckydog.core.activity.slot.strategy;

import android.content.Context;

/**
 * The slot styles the AB config gives an entrance, by their AB value: disabled, or one of the four
 * slot types, which differ in when a reward ad comes before a spin.
 */
public enum SlotStrategy {
    DISABLE(0),
    /** Every spin free. */
    FIRST(1),
    /** The day's first spin free, each later one after a reward ad. */
    SECOND(2),
    /** A reward ad before every spin. */
    THIRD(3),
    /** Every spin free; the result shown with an OK. */
    FOURTH(4);

    private final int value;

    SlotStrategy(int value) {
        this.value = value;
    }

    /**
     * @return the strategy of this AB value, DISABLE for any other
     */
    public static SlotStrategy fromValue(int abValue) {
        for (SlotStrategy strategy : values()) {
            if (strategy.value == abValue) {
                return strategy;
            }
        }
        return DISABLE;
    }

    public static SlotStrategy fromIndex(int index) {
        // The index is the ordinal, so 0 is DISABLE and 1 to 4 are FIRST to FOURTH; -1 or 5 give
        // DISABLE.
        return index >= 0 && index < values().length ? values()[index] : DISABLE;
    }

    public int getIndex() {
        return ordinal();
    }

    public boolean isEnabled() {
        return this != DISABLE;
    }

    public boolean mayRequireAd() {
        // True for the two strategies whose isAdRequired can answer true.
        return this == SECOND || this == THIRD;
    }

    /**
     * @param todayCount the slot draws made today
     */
    public boolean isAdRequired(Context context, int todayCount) {
        // SECOND with todayCount 0 gives false, so the day's first spin goes without an ad; with 1
        // or more it gives true.
        return this == THIRD || (this == SECOND && todayCount > 0);
    }
}
