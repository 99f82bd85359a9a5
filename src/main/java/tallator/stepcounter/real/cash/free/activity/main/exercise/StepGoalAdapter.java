/*
 * Adapts the step bar to three fixed goals and tracks each goal's badge through three states: 0
 * not reached, 1 reached and claimable, 2 claimed. The bar creates badges through createTopView,
 * which records them in creation order, and calls onMarkReached as progress passes a goal.
 * showClaimed resets the badges from the stored claim count. A tap waits for the common banner ad
 * if it is not loaded, then runs the reward action, opens the claim screen and marks the badge
 * done.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.net.request.ApiError;

import flow.frame.task.TaskCallback;
import flow.frame.util.ToastUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.claim.ClaimActivity;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.ads.source.CommonBannerAd;
import tallator.stepcounter.real.cash.free.base.BaseFragment;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.reward.RewardAction;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;
import tallator.stepcounter.real.cash.free.widget.StepBarAdapter;
import tallator.stepcounter.real.cash.free.widget.StepRewardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Exercise tab's step goals on the StepBar: a reward badge above each mark and the goal's
 * steps below it. A reached goal's badge shows its coins, and a tap claims them, in goal order,
 * after the common banner ad; a claimed badge shows done.
 */
public class StepGoalAdapter extends StepBarAdapter implements View.OnClickListener {

    /**
     * Goal step counts in ascending order; an index here matches the same index in badges and
     * COINS.
     */
    private static final List<Integer> TARGETS = Arrays.asList(2000, 4000, 6000);
    /** The coins each goal's claim pays. A goal's index is its reward type, which no other claim uses. */
    private static final int[] COINS = {10, 20, 30};

    private final BaseFragment fragment;
    /**
     * Badges in the order createTopView made them. onClick and claimReward index into this list by
     * goal, so creation order must be goal order.
     */
    private final List<StepRewardView> badges = new ArrayList<>();
    /**
     * The dialog shown while waiting for the ad; the observer checks whether it is still showing
     * to tell whether the user cancelled.
     */
    private LoadingDialog loadingDialog;

    public StepGoalAdapter(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return TARGETS.size();
    }

    @Override
    public List<Integer> getTargets() {
        return TARGETS;
    }

    /**
     * The last goal fills the bar.
     */
    @Override
    public int getTotalSteps() {
        return TARGETS.get(TARGETS.size() - 1);
    }

    @Override
    public View createTopView(LayoutInflater inflater, ViewGroup parent, int index) {
        StepRewardView view = (StepRewardView) inflater.inflate(R.layout.view_step_reward, parent, false);
        // Every badge starts as not reached, and the bar's reach callback promotes it.
        view.setCoinNum(COINS[index]);
        view.setState(0);
        if (fragment != null && fragment.getHostActivity() != null) {
            view.setLifeCycle(fragment.getHostActivity());
        }
        view.setOnClickListener(this);
        badges.add(view);
        return view;
    }

    /**
     * As many badges as the claim screen counted today, in goal order, show done; the others start
     * over, and the bar marks the reached ones on its next draw.
     */
    public void showClaimed() {
        LuckyDogUserInfo info = LuckyDogUserManager.getInstance().getUserInfoLiveData().getValue();
        // The day is judged by the server time in user info when that is available, and by the
        // device clock otherwise.
        long now = info != null ? info.getCurrentTime() : System.currentTimeMillis();
        int claimed = ConfigProvider.getAppPreferences().getMainRewardTimes(now);
        // Example: with 2 claims today, badges 0 and 1 show done and badge 2 goes back to not
        // reached.
        for (int i = 0; i < badges.size(); i++) {
            badges.get(i).setState(i < claimed ? 2 : 0);
        }
    }

    /**
     * A badge not reached or already claimed does nothing. Claims go in goal order, so a tap
     * claims the first reached badge.
     */
    @Override
    public void onClick(View v) {
        if (((StepRewardView) v).getState() != 1) {
            return;
        }
        // Claims go in order, so tapping the third reached badge while the first is still
        // claimable claims the first. The tapped badge is itself claimable, so the scan always
        // stops at or before it.
        int index = 0;
        while (badges.get(index).getState() != 1) {
            index++;
        }
        claimWithAd(index);
    }

    private void claimWithAd(final int index) {
        final CommonBannerAd ad = AdManager.getCommonBannerAd();
        if (ad.isLoaded()) {
            claimReward(index);
            return;
        }
        // A cancellable dialog waits for the next loading-state change; once dismissed, the claim
        // is dropped.
        loadingDialog = new LoadingDialog(fragment.getHostActivity());
        loadingDialog.setCancelable(true);
        loadingDialog.show();
        ad.getLoadingState().observe(fragment, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean loaded) {
                // The observer removes itself on its first delivery, so one answer decides the
                // claim.
                ad.getLoadingState().removeObserver(this);
                // A dialog that is still showing means the user did not cancel: a loaded ad leads
                // to the claim, and anything else dismisses the dialog with a failure toast. A
                // cancelled dialog makes both branches skip.
                if (loadingDialog.isShowing() && loaded) {
                    claimReward(index);
                    loadingDialog.dismiss();
                } else if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    ToastUtils.show(fragment.getContext(), R.string.claim_failure);
                }
            }
        });
    }

    private void claimReward(final int index) {
        // Runs the reward action for this goal index in the background, with a new loading dialog
        // while it runs, and delivers the result on the main thread.
        new RewardAction(index)
                .builder().runInBackground()
                .deliverOnMain()
                .withLoading(new LoadingDialog(fragment.getHostActivity()).getController())
                .setCallback(new TaskCallback<RewardAction.ActionContext>() {
                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        LogUtils.d("StepGoalAdapter", "onFailure: " + e.getMessage());
                        // One API error code gets its own limit message; every other failure gets
                        // the generic one.
                        ToastUtils.show(fragment.getContext(), ApiError.hasCode(e, 10014)
                                ? R.string.claim_failure_limit : R.string.claim_failure);
                    }

                    @Override
                    public void onSuccess(RewardAction.ActionContext result) {
                        super.onSuccess(result);
                        // The redeem option at the goal's index supplies the event id that the
                        // claim screen needs.
                        int eventId = result.getEvent().getRedeemOptions().get(index).getId();
                        // The claim screen counts this claim, with an interstitial on some visits,
                        // and offers the double reward.
                        ClaimActivity.start(fragment.getContext(), result.getUserInfo().getAmount(),
                                COINS[index], eventId, true, 1, 1);
                        // The badge is marked done here as well, and user info is refreshed so the
                        // balance shows the new coins.
                        badges.get(index).setState(2);
                        LuckyDogUserManager.getInstance().refreshUserInfo();
                    }
                })
                .execute();
    }

    @Override
    public void onMarkReached(View ui, int index) {
        StepRewardView view = (StepRewardView) ui;
        // Only a badge that is not yet reached is promoted, so a reached or claimed badge keeps
        // its state when the bar redraws.
        if (view.getState() == 0) {
            view.setState(1);
        }
    }

    @Override
    public View createBottomView(LayoutInflater inflater, ViewGroup parent, int index) {
        TextView view = new TextView(parent.getContext());
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        view.setTextColor(parent.getResources().getColor(R.color.exercise_text));
        view.setText(String.valueOf(TARGETS.get(index)));
        return view;
    }
}
