/*
 * Lets the slot screen get the entrance it was opened for, which travels as JSON under
 * EXTRA_SCENE, and create the strategy presenter that fits it.
 */
package com.cs.bd.luckydog.core.activity.slot;

import com.cs.bd.luckydog.core.SlotPossibility;
import com.cs.bd.luckydog.core.activity.slot.strategy.SlotStrategyType;

/**
 * The entrance the slot screen was opened for.
 */
public interface SlotSceneHolder {

    /**
     * Intent extra holding the {@link SlotPossibility} as JSON.
     */
    String EXTRA_SCENE = "com.cs.bd.luckydog.core.activity.slot.SlotSceneHolder.EXTRA_SCENE";

    SlotPossibility getScene();

    SlotStrategyType createPresenter();
}
