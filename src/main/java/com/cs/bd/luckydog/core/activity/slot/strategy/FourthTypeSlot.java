/*
 * The slot screen SlotStrategyType creates for FOURTH; the true flag makes TypeSlot show each
 * reward in SpinRewardDialog.
 */
package com.cs.bd.luckydog.core.activity.slot.strategy;

/**
 * The slot of {@link SlotStrategy#FOURTH}.
 */
public class FourthTypeSlot extends TypeSlot {

    public FourthTypeSlot() {
        super("FourthTypeSlot", true);
    }
}
