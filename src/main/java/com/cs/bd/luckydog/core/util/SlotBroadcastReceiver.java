package com.cs.bd.luckydog.core.util;

import android.content.Context;
import android.content.Intent;

import com.cs.bd.luckydog.core.activity.slot.SlotActivity;
import com.cs.bd.luckydog.core.data.bean.RewardType;

import flow.frame.broadcast.BroadcastRegistrar;
import flow.frame.broadcast.FilteredReceiver;

/**
 * Carries reward events from a sender to receivers as a broadcast with a fixed action.
 * sendBroadcast puts the reward type and an optional scene into the intent. onReceive reads them
 * back and calls onSlotEvent, which subclasses override to react.
 */
public class SlotBroadcastReceiver extends FilteredReceiver {

    /**
     * The action and extra keys are built from canonical class names, so renaming or moving those
     * classes changes them for senders and receivers alike.
     */
    private static final String ACTION_REWARDED = SlotBroadcastReceiver.class.getCanonicalName() + ".ACTION_REWARDED";

    /**
     * @see RewardType#toString()
     */
    private static final String EXTRA_TYPE = RewardType.class.getCanonicalName();

    private static final String EXTRA_SCENE = SlotActivity.class.getCanonicalName() + ".SCENE";

    public SlotBroadcastReceiver() {
        super("SlotBroadcastReceiver", ACTION_REWARDED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        RewardType type = RewardType.parse(intent != null ? intent.getStringExtra(EXTRA_TYPE) : null);
        // A missing scene extra and a scene equal to Integer.MIN_VALUE both become null, because
        // MIN_VALUE is the fallback used when reading an absent int.
        Integer scene = intent != null && intent.hasExtra(EXTRA_SCENE) ? intent.getIntExtra(EXTRA_SCENE, Integer.MIN_VALUE) : null;
        // An intent whose type parses to null is ignored.
        if (type != null) {
            onSlotEvent(type, scene != null && scene != Integer.MIN_VALUE ? scene : null);
        }
    }

    protected void onSlotEvent(RewardType type, Integer scene) {
        // Do nothing
    }

    public static void sendBroadcast(Context context, RewardType type, Integer scene) {
        Intent intent = new Intent(ACTION_REWARDED);
        // type must not be null; RewardType.parse reads back its toString form.
        intent.putExtra(SlotBroadcastReceiver.EXTRA_TYPE, type.toString());
        // A null scene adds no extra, so receivers see the scene as null.
        if (scene != null) {
            intent.putExtra(SlotBroadcastReceiver.EXTRA_SCENE, scene.intValue());
        }
        BroadcastRegistrar.getRegistrar(context, false).send(intent);
    }
}
