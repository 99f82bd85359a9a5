/*
 * Two-button dialog hosted by an ActivityPresenter, built once in the constructor with the
 * ConfirmDialog theme. Callers attach their own listeners to the two buttons.
 */
package com.cs.bd.luckydog.core.activity.slot.dialog;

import android.view.View;

import com.cs.bd.luckydog.core.LuckyDogResources;

import flow.frame.activity.ActivityPresenter;
import flow.frame.activity.PresenterDialog;

/**
 * Asks whether to give the reward up: the positive button gives it up, the negative keeps it.
 */
public class ConfirmDialog extends PresenterDialog {

    private final View positive;
    private final View negative;

    public ConfirmDialog(ActivityPresenter presenter) {
        super(presenter, LuckyDogResources.style.ConfirmDialog);
        setContentView(LuckyDogResources.layout.layout_confirm_dialog);
        // A tap outside the dialog does not close it, so the user has to press one of the two
        // buttons.
        setCanceledOnTouchOutside(false);
        positive = findViewById(LuckyDogResources.id.btn_positive);
        negative = findViewById(LuckyDogResources.id.btn_negative);
    }

    /**
     * Each setter replaces that button's earlier listener; without one, the button does nothing
     * unless the layout wires it.
     */
    public void setPositiveClickListener(View.OnClickListener listener) {
        positive.setOnClickListener(listener);
    }

    public void setNegativeClickListener(View.OnClickListener listener) {
        negative.setOnClickListener(listener);
    }
}
