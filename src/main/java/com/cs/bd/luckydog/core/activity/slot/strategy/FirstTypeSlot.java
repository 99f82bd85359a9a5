/*
 * The slot screen SlotStrategyType creates for FIRST; the false flag makes TypeSlot show each
 * reward in SlotRewardDialog.
 */
package com.cs.bd.luckydog.core.activity.slot.strategy;

/**
 * The slot of {@link SlotStrategy#FIRST}.
 */
public class FirstTypeSlot extends TypeSlot {

    public FirstTypeSlot() {
        super("FirstTypeSlot", false);
    }
}
