/*
 * The slot screen SlotStrategyType creates for SECOND; the false flag makes TypeSlot show each
 * reward in SlotRewardDialog.
 */
package com.cs.bd.luckydog.core.activity.slot.strategy;

/**
 * The slot of {@link SlotStrategy#SECOND}.
 */
public class SecondTypeSlot extends TypeSlot {

    public SecondTypeSlot() {
        super("SecondTypeSlot", false);
    }
}
