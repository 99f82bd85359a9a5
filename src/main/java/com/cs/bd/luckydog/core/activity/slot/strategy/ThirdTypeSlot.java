/*
 * The slot screen SlotStrategyType creates for THIRD; the true flag makes TypeSlot show each
 * reward in SpinRewardDialog.
 */
package com.cs.bd.luckydog.core.activity.slot.strategy;

/**
 * The slot of {@link SlotStrategy#THIRD}.
 */
public class ThirdTypeSlot extends TypeSlot {

    public ThirdTypeSlot() {
        super("ThirdTypeSlot", true);
    }
}
