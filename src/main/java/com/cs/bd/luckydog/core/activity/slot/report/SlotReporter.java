/*
 * Single shared instance that shows a string resource as a toast through the SDK's context, so
 * callers need no Context of their own.
 */
package com.cs.bd.luckydog.core.activity.slot.report;

import com.cs.bd.luckydog.core.LuckyDogSdk;

import flow.frame.util.ToastUtils;

/**
 * Tells the user a short message of the SDK's screens.
 */
public class SlotReporter {

    private static final SlotReporter INSTANCE = new SlotReporter();

    public static SlotReporter getInstance() {
        return INSTANCE;
    }

    private SlotReporter() {
    }

    public void report(int stringResId) {
        ToastUtils.show(LuckyDogSdk.getInstance().getContext(), stringResId);
    }
}
