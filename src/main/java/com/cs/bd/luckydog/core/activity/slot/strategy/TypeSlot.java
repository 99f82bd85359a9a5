/*
 * Runs the spin flow every slot screen shares, holding one picked ticket at a time. A pick from
 * SlotDataProvider fills slot and enables the button; a tap then runs a pending retry, asks for a
 * reward ad, or starts the reels and sends the ticket to be drawn. startRewardTask keeps the drawn
 * ticket, and the RewardTask listener set in onCreate stops the reels on the reward and shows one
 * of two reward dialogs. Dismissing that dialog picks the next ticket or, once the win limit was
 * reported, finishes the host.
 */
package com.cs.bd.luckydog.core.activity.slot.strategy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.activity.base.ProgressRetryComponent;
import com.cs.bd.luckydog.core.activity.slot.BaseSlotActivity;
import com.cs.bd.luckydog.core.activity.slot.SlotDataProvider;
import com.cs.bd.luckydog.core.activity.slot.SlotSceneHolder;
import com.cs.bd.luckydog.core.activity.slot.dialog.SlotRewardDialog;
import com.cs.bd.luckydog.core.activity.slot.dialog.SpinRewardDialog;
import com.cs.bd.luckydog.core.activity.slot.report.SlotReporter;
import com.cs.bd.luckydog.core.activity.slot.task.RewardTask;
import com.cs.bd.luckydog.core.manager.data.AdSwitch;
import com.cs.bd.luckydog.core.net.bean.LuckyDogBean;

import flow.frame.activity.PresenterDialog;
import flow.frame.base.ShowController;
import flow.frame.callbacks.Callback;

/**
 * The spin all slot types share: a ticket is picked; a spin (after a reward ad when the entrance's
 * strategy asks for one) draws it on the server while the reels run; the reels stop on its reward
 * and the reward dialog shows it; once the dialog is closed the next ticket is picked, until the
 * wins reach their limit. Giving the reward up closes the slot.
 */
abstract class TypeSlot extends BaseSlotActivity implements ProgressRetryComponent,
        SlotRewardDialog.AwardListener, SpinRewardDialog.AwardListener {

    private final boolean resultDialog;
    /**
     * The picked ticket waiting for a spin; cleared as soon as a spin sends it, so a second tap
     * cannot draw it twice.
     */
    private LuckyDogBean slot;
    /**
     * The ticket drawn last, kept for the reveal, which gets only the reward id.
     */
    private LuckyDogBean drawn;
    /**
     * Non-null while the spin button is a retry button; the next tap runs it instead of spinning.
     */
    private Callback<Void> retry;
    /**
     * True after a reward ad finished, so the following spin passes the ad check once.
     */
    private boolean adWatched;
    /**
     * Once set, closing the reward dialog ends the screen instead of picking another ticket.
     */
    private boolean winLimitReached;
    private boolean loading;

    /**
     * Serves as both the loading hook and the progress; showing it disables the spin button, but
     * dismissing only clears the flag, so the button comes back through onSlotPicked or showRetry.
     */
    private final ShowController loadingHook = new ShowController() {
        @Override
        public boolean isShowing() {
            return loading;
        }

        @Override
        public void show() {
            loading = true;
            getSpinButton().setEnabled(false);
        }

        @Override
        public void dismiss() {
            loading = false;
        }
    };

    /**
     * @param resultDialog true to show the reward in {@link SpinRewardDialog}, false in
     *                     {@link SlotRewardDialog}
     */
    TypeSlot(String tag, boolean resultDialog) {
        super(tag);
        this.resultDialog = resultDialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Disabled until the first ticket is picked.
        getSpinButton().setEnabled(false);
        // RewardTask is shared, so this screen replaces whatever listener an earlier screen left
        // on it.
        RewardTask.get().setListener(new Callback<Integer>() {
            @Override
            public void onCall(Integer rewardId) {
                onRewardRevealed(rewardId);
            }
        });
        getFun(SlotDataProvider.class).pickSlot();
    }

    @Override
    public void onClick(View v) {
        if (v == getSpinButton()) {
            spin();
        } else {
            super.onClick(v);
        }
    }

    private void spin() {
        if (retry != null) {
            // Cleared before it is called, and the label turned back to spin, so a retry that
            // fails again can set a new retry and label.
            Callback<Void> pending = retry;
            retry = null;
            getSpinButton().setText(LuckyDogResources.string.luckydog_spin);
            pending.onCall(null);
            return;
        }
        // With no ticket yet, or reels still running from the last spin, the tap does nothing.
        if (slot == null || getSlotMachineView().isRunning()) {
            return;
        }
        // Today's draws for this ticket's slot type, together with the scene's strategy, decide on
        // the ad; under SECOND a count of 0 lets the spin go without one.
        SlotStrategy strategy = SlotStrategy.fromIndex(getFun(SlotSceneHolder.class).getScene().getStrategyIdx());
        int today = AdSwitch.getInstance(getContext()).getSlotCounter()
                .getCount(slot.getId(), slot.getSlotInfo().getTypeId()).second;
        if (!adWatched && strategy.isAdRequired(getContext(), today)) {
            // The spin stops here; onSlotReset later sets adWatched and calls spin again, which
            // then passes this check.
            getFun(SlotDataProvider.class).showAd();
            return;
        }
        // Reset so the spin after this one asks about the ad again.
        adWatched = false;
        getSpinButton().setEnabled(false);
        // The reels start before the draw request so they run while it loads.
        getSlotMachineView().start();
        getFun(SlotDataProvider.class).loadSlotData(slot);
        // Until a new ticket is picked, further taps return at the null check.
        slot = null;
    }

    @Override
    public void onSlotPicked(LuckyDogBean bean) {
        slot = bean;
        showSlot();
        getSpinButton().setEnabled(true);
    }

    @Override
    public ShowController getLoadingHook() {
        return loadingHook;
    }

    @Override
    public ShowController getProgress() {
        return loadingHook;
    }

    /**
     * A failed pick uses the same retry button as a failed draw.
     */
    @Override
    public void onPickFailed(Callback<Void> retry) {
        showRetry(retry);
    }

    /**
     * The spin button turns into a retry; the reels of a failed draw run on until it succeeds.
     */
    @Override
    public void showRetry(Callback<Void> retry) {
        this.retry = retry;
        getSpinButton().setText(LuckyDogResources.string.luckydog_retry);
        getSpinButton().setEnabled(true);
    }

    @Override
    public void onSlotReset() {
        // Set before spin so its ad check is passed this once.
        adWatched = true;
        spin();
    }

    @Override
    public void onAdNotFinished() {
        SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_ad_not_finished);
    }

    @Override
    public void onWinLimitReached(LuckyDogBean bean, int strategyId) {
        // Only a flag; the screen ends when the current reward dialog is dismissed.
        winLimitReached = true;
    }

    @Override
    public void startRewardTask(LuckyDogBean bean) {
        // Kept for onRewardRevealed, since the reveal reports only a reward id.
        drawn = bean;
        super.startRewardTask(bean);
    }

    private void onRewardRevealed(int rewardId) {
        // The reels stop on the revealed reward before the dialog shows the drawn ticket.
        getSlotMachineView().stop(rewardId);
        PresenterDialog dialog;
        if (resultDialog) {
            SpinRewardDialog spinDialog = new SpinRewardDialog(getHost(), getSlotType());
            spinDialog.setListener(this);
            spinDialog.showReward(drawn);
            dialog = spinDialog;
        } else {
            SlotRewardDialog slotDialog = new SlotRewardDialog(getHost(), getSlotType());
            slotDialog.setListener(this);
            slotDialog.showReward(drawn);
            dialog = slotDialog;
        }
        // Whatever dismisses the dialog, the flow goes on through onRewardClosed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                onRewardClosed();
            }
        });
        dialog.show();
    }

    @Override
    public void onReward(LuckyDogBean reward) {
    }

    @Override
    public void onChoice(String selected) {
        // Any choice from the dialog, whatever its value, finishes the host.
        getHost().finish();
    }

    private void onRewardClosed() {
        // When the host is already finishing, nothing more is picked.
        if (getHost().isFinishing()) {
            return;
        }
        if (winLimitReached) {
            getHost().finish();
        } else {
            getFun(SlotDataProvider.class).pickSlot();
        }
    }
}
