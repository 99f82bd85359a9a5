/*
 * Backs the mine task list with one row per MineTask, in enum order. Binding sets each TaskView's
 * content and picks a task state from AppPreferences, using coinData's current time as the day for
 * daily counters. The state is 3 once the reward is taken or the limit is reached, 4 when a claim
 * is possible, and 5 otherwise. Row taps come back through accept, which dispatches by mask to the
 * user-info screen, a reward video, a tab switch or a claim. A claim waits for the common banner
 * ad to load, then runs RewardAction off the main thread, records the claim, opens ClaimActivity
 * and refreshes the rows and the user info.
 */
package tallator.stepcounter.real.cash.free.activity.main.mine;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.net.request.ApiError;

import flow.frame.adapter.BaseRecyclerAdapter;
import flow.frame.adapter.ItemHolder;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.async.TaskCallback;
import flow.frame.util.ToastUtils;
import flow.frame.callbacks.BiCallback;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.claim.ClaimActivity;
import tallator.stepcounter.real.cash.free.activity.main.TabSelectListener;
import tallator.stepcounter.real.cash.free.activity.main.daily.DailyTask;
import tallator.stepcounter.real.cash.free.activity.main.daily.TaskEvents;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoLauncher;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.ads.source.CommonBannerAd;
import tallator.stepcounter.real.cash.free.ad.reward.RewardAdManager;
import tallator.stepcounter.real.cash.free.ad.reward.RewardRequester;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.reward.RewardAction;
import tallator.stepcounter.real.cash.free.reward.RewardException;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.config.AppPreferences;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;
import tallator.stepcounter.real.cash.free.guard.ClickGuard;
import tallator.stepcounter.real.cash.free.widget.TaskView;

public class MineTaskAdapter extends BaseRecyclerAdapter<MineTask> implements BiCallback<TaskView, TextView> {

    /**
     * Lifecycle owner for every observer here, host of the dialogs, and route to the tab switcher.
     */
    private MineFrag fragment;

    /**
     * Only its current time is read, as the day key for the daily counters; it is the snapshot
     * MineFrag passed in.
     */
    private LuckyDogUserInfo coinData;

    /**
     * Replaced on each showLoadingDialog; the load observers check isShowing to know whether the
     * user is still waiting.
     */
    private LoadingDialog loadingDialog;

    public MineTaskAdapter(final MineFrag fragment, final LuckyDogUserInfo coinData) {
        this.fragment = fragment;
        this.coinData = coinData;

        addItems(MineTask.values());

        // Each refresh event rebinds only the DAILY_SPORT row; the DailyTask value itself is not
        // used.
        TaskEvents.getInstance().refreshEvents().observe(fragment, new Observer<DailyTask>() {
            @Override
            public void onChanged(DailyTask dailyTask) {
                onDailyChanged(dailyTask);
            }
        });
    }

    private void onDailyChanged(DailyTask dailyTask) {
        updateItem(MineTask.DAILY_SPORT);
    }

    @Override
    protected ItemHolder createViewHolder(Context context, LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        // The item layout's root must be a TaskView for this cast to succeed.
        final TaskView view = (TaskView) layoutInflater.inflate(R.layout.layout_mine_task_item, viewGroup, false);
        // One handler serves every row; accept tells the rows apart by the tag set in
        // bindViewHolder.
        view.setClickHandler(this);
        return new ItemHolder(view);
    }

    @Override
    protected void bindViewHolder(ItemHolder itemHolder, int index, MineTask item, int viewType) {
        final TaskView view = (TaskView) itemHolder.getItemView();
        // accept reads this tag back to find which task was tapped.
        view.setTag(item);
        view.setTitle(item.getTitle());
        view.setContent(item.getContent());
        view.setIcon(item.getIcon());
        view.setCoinCount(item.getCoinCount());

        AppPreferences prefs = ConfigProvider.getAppPreferences();

        // Masks 0, 1 and 2 map to PERSONAL_INFORMATION, SEE_VIDEO and DAILY_SPORT.
        int mask = item.getMask();
        if (mask == 0) {
            applyPersonalState(prefs, view);
        }
        else if (mask == 1) {
            applySeeVideoState(prefs, view);
        }
        else if (mask == 2) {
            applyDailySportState(prefs, view);
        }
    }

    private void applyPersonalState(AppPreferences prefs, TaskView view) {
        // Checked first because the info stays written after a claim; in the other order the row
        // would fall back to state 4.
        if (prefs.isReceivedWroteInfoReward()) {
            view.setTaskState(3);
        }
        else if (prefs.isUserInfoWritten()) {
            view.setTaskState(4);
        }
        else {
            view.setTaskState(5);
        }
    }

    private void applySeeVideoState(AppPreferences prefs, TaskView view) {
        final long currentMs = coinData.getCurrentTime();

        int rewardTimes = prefs.getDailySeeVideoRewardTimes(currentMs);
        int seeVideoTimes = prefs.getDailySeeVideoTimes(currentMs);

        // Example: 20 rewards today gives 3 whatever the watch count; 3 watches and 2 rewards give
        // 4, with one video to claim; 2 watches and 2 rewards give 5.
        if (rewardTimes >= 20) {
            view.setTaskState(3);
        }
        else if (seeVideoTimes > rewardTimes) {
            view.setTaskState(4);
        }
        else {
            view.setTaskState(5);
        }
    }

    private void applyDailySportState(AppPreferences prefs, TaskView view) {
        final long currentMs = coinData.getCurrentTime();

        int count = countDailyCompleted(currentMs);
        // Overrides the title set from the resource id above with a formatted one; the count is
        // capped, so 5 available daily tasks show as 3.
        view.setTitle(getContext().getString(R.string.mine_daily_exercise_title, count > 3 ? 3 : count));

        // Three completed daily tasks unlock the claim.
        if (count >= 3) {
            if (prefs.isDailySportRewardReceived(currentMs)) {
                view.setTaskState(3);
            }
            else {
                view.setTaskState(4);
            }
        }
        else {
            view.setTaskState(5);
        }
    }

    /**
     * Counts the DailyTask values whose isAvailable holds at currentMs; the result is 0 if none
     * do.
     */
    private int countDailyCompleted(long currentMs) {
        int count = 0;
        for (DailyTask task : DailyTask.values()) {
            if (task.isAvailable(currentMs)) count += 1;
        }
        return count;
    }

    @Override
    public void accept(TaskView taskView, TextView textView) {

        final AppPreferences prefs = ConfigProvider.getAppPreferences();
        final MineTask item = (MineTask) taskView.getTag();

        int mask = item.getMask();
        // Rapid repeat taps are dropped after the tag is read and before any action is taken.
        if (ClickGuard.isFastClick()) return;

        if (mask == 0) {
            onPersonalClick(prefs, item);
        }
        else if (mask == 1) {
            onSeeVideoClick(prefs, item);
        }
        else if (mask == 2) {
            onDailySportClick(prefs, item);
        }
    }

    private void onPersonalClick(AppPreferences prefs, MineTask task) {
        // Nothing happens once the reward is taken; info that is written but unclaimed goes to
        // claiming, and otherwise the user-info screen opens.
        if (prefs.isReceivedWroteInfoReward()) return;

        if (prefs.isUserInfoWritten()) {
            loadInterstitialAndClaim(prefs, task);
        }
        else {
            // 统计
            StatsLogger.logUserInfoEntrance(2);

            UserInfoLauncher.start(getContext());
        }
    }

    private void onSeeVideoClick(AppPreferences prefs, MineTask task) {
        final long currentMs = coinData.getCurrentTime();

        final int rewardTimes = prefs.getDailySeeVideoRewardTimes(currentMs);
        final int videoTimes = prefs.getDailySeeVideoTimes(currentMs);

        LogUtils.log("MineTaskAdapter", "rewardTimes = " + rewardTimes + ", seeVideoTimes = " + videoTimes);

        // Same thresholds as applySeeVideoState, so the tap matches the row state: at the limit
        // nothing happens, an unclaimed watched video is claimed, and otherwise another video is
        // shown.
        if (rewardTimes >= 20) {
            // DO NOTHING
        } else if (videoTimes > rewardTimes) {
            loadInterstitialAndClaim(prefs, task);
        } else {
            showRewardAdWhenReady(prefs);
        }
    }

    private void showRewardAdWhenReady(AppPreferences prefs) {
        final RewardAdManager requester = AdManager.getRewardAd();
        if (requester.isLoaded()) {
            LogUtils.log("MineTaskAdapter", "clickSeeVideo:广告已经成功加载");
            showRewardAd(prefs, requester);
        } else {
            LogUtils.log("MineTaskAdapter", "广告加载失败,监听广告加载过程");
            // The ad is not loaded yet, so this shows a cancelable loading dialog and a toast,
            // then waits for the ready state.
            showLoadingDialog();

            ToastUtils.show(getContext(), R.string.claim_load_video);
            requester.getReadyState().observe(this.fragment, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean ready) {
                    onStateChanged(ready);
                }

                public void onStateChanged(Boolean ready) {
                    // Removed on its first value, so one readiness result triggers at most one ad
                    // or one failure toast.
                    requester.getReadyState().removeObserver(this);

                    LogUtils.log("MineTaskAdapter", "RewardAd state changed, aBoolean = " + ready + ", mLoadingDialog.isShowing()" + loadingDialog.isShowing());

                    // If the user cancelled the dialog, the result is ignored: no ad and no toast.
                    if (loadingDialog.isShowing() && ready) {
                        showRewardAd(prefs, requester);

                        loadingDialog.dismiss();
                    }
                    else if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();

                        ToastUtils.show(getContext(), R.string.claim_load_video_failure);
                    }
                }
            });
        }
    }

    private void showRewardAd(final AppPreferences prefs, final RewardAdManager manager) {

        final RewardRequester requester = manager.getRequester();
        // The watch count for the day rises when the ad closes, and the rebind then lets SEE_VIDEO
        // show state 4 when that count exceeds the reward count.
        requester.setListener(new AdRequestContext.Listener(){
            @Override
            public void onClosed(AdRequestContext requestContext) {
                super.onClosed(requestContext);
                LogUtils.log("MineTaskAdapter", "onAdClosed");

                prefs.incrementDailySeeVideoTimes(coinData.getCurrentTime());

                notifyDataSetChanged();
            }
        });

        requester.showReward(this.fragment.getActivity());
    }

    private void loadInterstitialAndClaim(AppPreferences prefs, final MineTask task) {
        // The claim goes ahead only once AdManager's common banner ad reports loaded, either now
        // or later through its loading-state LiveData.
        final CommonBannerAd requester = AdManager.getCommonBannerAd();
        if (requester.isLoaded()) {
            LogUtils.log("MineTaskAdapter", "广告加载成功");
            claimReward(task);
        } else {
            LogUtils.log("MineTaskAdapter", "广告加载失败,监听广告加载过程");
            showLoadingDialog();

            requester.getLoadingState().observe(this.fragment, new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean loaded) {
                    onStateChanged(loaded);
                }

                public void onStateChanged(Boolean loaded) {
                    // Removed on its first value, as for the reward video; a cancelled dialog
                    // again makes the result a no-op.
                    requester.getLoadingState().removeObserver(this);

                    if (loadingDialog.isShowing() && loaded) {
                        claimReward(task);

                        loadingDialog.dismiss();
                    }
                    else if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();

                        ToastUtils.show(getContext(), R.string.claim_failure);
                    }
                }
            });
        }
    }

    private void onDailySportClick(AppPreferences prefs, MineTask task) {
        final long currentMs = coinData.getCurrentTime();
        final int count = countDailyCompleted(currentMs);
        // Example: 2 daily tasks done switches to tab 1, 3 done and not yet received starts a
        // claim, and received does nothing.
        if (count >= 3) {
            if (prefs.isDailySportRewardReceived(currentMs)) {
                return;
            } else {
                loadInterstitialAndClaim(prefs, task);
            }
        } else {
            fragment.findComponent(TabSelectListener.class).selectTab(1);
        }
    }

    private void showLoadingDialog() {
        // A new dialog is made each time; the field then points at the latest one, which the
        // observers check.
        loadingDialog = new LoadingDialog(fragment.getHostActivity());
        loadingDialog.setCancelable(true);
        loadingDialog.show();
    }

    private int getClaimType(MineTask task) {
        // PERSONAL_INFORMATION claims with type 3, and SEE_VIDEO and DAILY_SPORT with 4; the same
        // type indexes the redeem options on success.
        return task.getMask() == 0 ? 3 : 4;
    }

    private void claimReward(final MineTask task) {
        final int claimType = getClaimType(task);
        // Runs RewardAction in the background with callbacks on the main thread, showing progress
        // through a separate LoadingDialog's controller.
        new RewardAction(claimType)
                .builder().runInBackground().callbackOnMainThread()
                .bindProgress(new LoadingDialog(this.fragment.getHostActivity()).getController())
                .setCallback(new TaskCallback<RewardAction.ActionContext>(){
                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);


                        // Error code 10014 gets the limit toast; other failures log the
                        // RewardException code when it is 1, 2 or 3 and then show the general
                        // failure toast.
                        if (ApiError.hasCode(throwable, 10014)) {
                            ToastUtils.show(getContext(), R.string.claim_failure_limit);
                        } else {
                            if (RewardException.matchesCode(throwable, 1)) {
                                LogUtils.log("MineTaskAdapter", "onFailure: 获取用户信息失败");
                            }
                            else if (RewardException.matchesCode(throwable, 2)) {
                                LogUtils.log("MineTaskAdapter", "onFailure: 事件获取失败");
                            }
                            else if (RewardException.matchesCode(throwable, 3)) {
                                LogUtils.log("MineTaskAdapter", "onFailure: 兑换失败");
                            }
                            ToastUtils.show(getContext(), R.string.claim_failure);
                        }
                        LogUtils.log("MineTaskAdapter", "onFailure: " + throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(RewardAction.ActionContext context) {
                        super.onSuccess(context);
                        LogUtils.log("MineTaskAdapter", "兑换成功");

                        // claimed is the user's coin count after the claim, and eventId is the id of
                        // the event reward entry for claimType.
                        final int claimed = context.getUserInfo().getAmount();
                        final int eventId = context.getEvent().getRedeemOptions().get(claimType).getId();

                        LogUtils.log("MineTaskAdapter", "兑换成功");

                        // Recording the claim makes the next bind show the new state; for example,
                        // SEE_VIDEO with 3 watches and 2 rewards becomes 3 and 3, so the row
                        // returns to state 5.
                        if (0 == task.getMask()) {
                            // 登记已经领取
                            ConfigProvider.getAppPreferences().markReceivedWroteInfoReward();

                            StatsLogger.logTaskClaimed("1");
                        }
                        else if (1 == task.getMask()) {
                            // 领取观看视频领取的次数 + 1
                            ConfigProvider.getAppPreferences().incrementDailySeeVideoRewardTimes(coinData.getCurrentTime());

                            StatsLogger.logTaskClaimed("2");
                        }
                        else if (2 == task.getMask()) {
                            ConfigProvider.getAppPreferences().markDailySportRewardReceived(coinData.getCurrentTime());

                            StatsLogger.logTaskClaimed("3");
                        }

                        // 显示兑换结果界面
                        ClaimActivity.start(getContext(), claimed, task.getCoinCount(), eventId, false, 2, 5);
                        // 更新
                        notifyDataSetChanged();
                        // 更新用户积分
                        LuckyDogUserManager.getInstance().refreshUserInfo();
                    }
                }).execute();
    }
}
