/*
 * Creates one SlotManager on first use, which keeps one SlotDataLoader for the whole process.
 */
package com.cs.bd.luckydog.core.manager;

import android.content.Context;

import com.cs.bd.luckydog.core.activity.slot.task.SlotDataLoader;

/**
 * Holds the slot ticket the entrances and the slot screen share.
 */
public class SlotManager {

    private static volatile SlotManager instance;

    public static SlotManager getInstance(Context context) {
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check inside it stops two first callers from each making an instance.
        if (instance == null) {
            synchronized (SlotManager.class) {
                if (instance == null) {
                    instance = new SlotManager();
                }
            }
        }
        return instance;
    }

    private final SlotDataLoader slotLoader = new SlotDataLoader();

    private SlotManager() {
    }

    public SlotDataLoader getSlotLoader() {
        return slotLoader;
    }
}
