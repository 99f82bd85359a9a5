/*
 * Turns a scene's strategy index into the slot screen for it. The index goes through
 * SlotStrategy.fromIndex, and each enabled strategy maps to the constant one place before it,
 * because this enum has no DISABLE; createStrategy then builds the matching TypeSlot subclass.
 */
package com.cs.bd.luckydog.core.activity.slot.strategy;

import com.cs.bd.luckydog.core.activity.slot.BaseSlotActivity;

/**
 * The slot screen presenter of each enabled strategy.
 */
public enum SlotStrategyType {
    FIRST, SECOND, THIRD, FOURTH;

    /**
     * @throws IllegalArgumentException for the disabled strategy, which has no screen
     */
    public static SlotStrategyType of(int strategyIdx) {
        SlotStrategy strategy = SlotStrategy.fromIndex(strategyIdx);
        if (!strategy.isEnabled()) {
            throw new IllegalArgumentException("No slot screen for " + strategy);
        }
        // Index 1 (FIRST) gives values()[0] and index 4 (FOURTH) gives values()[3]; DISABLE never
        // gets here.
        return values()[strategy.getIndex() - 1];
    }

    public BaseSlotActivity createStrategy() {
        switch (this) {
            case FIRST:
                return new FirstTypeSlot();
            case SECOND:
                return new SecondTypeSlot();
            case THIRD:
                return new ThirdTypeSlot();
            default:
                // FOURTH is the only constant left for the default branch.
                return new FourthTypeSlot();
        }
    }
}
