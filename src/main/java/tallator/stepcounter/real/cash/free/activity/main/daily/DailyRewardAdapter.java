/*
 * Feeds DailyTask items to the coin wall and turns a tap on a finished coin into a reward claim.
 * Pending tasks are read from stored preferences at construction. Later, each claim event adds its
 * task, which reaches the wall through addItem, and bindView starts a countdown for the time the
 * task still has to run; when it ends, the task is posted as a refresh event. A tap after that
 * waits for the shared banner ad to load and then runs a RewardAction. On success the task is
 * posted as a warning event, which this adapter's own observer answers by removing the coin and
 * saving the task as rewarded.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.net.request.ApiError;
import com.cs.bd.luckydog.core.widget.CountDownTextView;

import flow.frame.task.TaskCallback;
import flow.frame.util.ToastUtils;
import flow.frame.callbacks.Callback;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.claim.ClaimActivity;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.ads.source.CommonBannerAd;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.ui.LoadingDialog;
import tallator.stepcounter.real.cash.free.guard.ClickGuard;
import tallator.stepcounter.real.cash.free.reward.RewardAction;
import tallator.stepcounter.real.cash.free.reward.RewardException;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.widget.CoinRewardView;

import java.util.ArrayList;
import java.util.List;

public class DailyRewardAdapter extends CoinWallAdapter<DailyTask>
		implements View.OnClickListener {

	private DailyFrag fragment;

	private LuckyDogUserInfo userInfo;

	private LoadingDialog loadingDialog;

	private Context context;

	public DailyRewardAdapter(DailyFrag fragment,
	                   LuckyDogUserInfo userInfo, Context context) {
		// The positions below are percentages, which DailyCoinWall scales against the wall's size.
		super(TYPE_PERCENTAGE);
		this.fragment = fragment;
		this.userInfo = userInfo;
		this.context = context;
		// 从存储中加载任务数据
		loadTasks(userInfo.getCurrentTime());

		// Both observers are bound to the fragment's lifecycle, so they stop with it.
		TaskEvents.getInstance()
				.claimEvents()
				.observe(fragment, new Observer<DailyTask>() {
					@Override
					public void onChanged(@Nullable DailyTask task) {
						onClaimEvent(task);
					}

					public void onClaimEvent(DailyTask task) {
						// A task already on the wall or already recorded as rewarded for the
						// current time is ignored, so repeated claim events for one task add at
						// most one coin.
						if (!contains(task) && !ConfigProvider.getAppPreferences()
								.isTaskRewarded(task.getType(), userInfo.getCurrentTime())) {
							addItem(task);
						}
					}
				});
		TaskEvents.getInstance()
				.warningEvents()
				.observe(fragment, new Observer<DailyTask>() {
					@Override
					public void onChanged(@Nullable DailyTask task) {
						onWarningEvent(task);
					}

					public void onWarningEvent(DailyTask task) {
						// Only a task still held in the list is handled, so a repeated warning
						// event does not save or log the reward twice.
						if (task != null && contains(task)) {
							removeItem(task);
							// 任务领取成功，存储到本地
							ConfigProvider.getAppPreferences().saveTaskRewarded(
									task.getType(), userInfo.getCurrentTime());
							StatsLogger.logTaskReward(task.getType());
						}
					}
				});
	}

	private void loadTasks(long currentTime) {
		List<DailyTask> data = new ArrayList<>();
		for (DailyTask task : DailyTask.values()) {
			int type = task.getType();
			long startTime = ConfigProvider.getAppPreferences().getTaskStartTime(type, currentTime);
			boolean rewarded = ConfigProvider.getAppPreferences().isTaskRewarded(type, currentTime);
			// A start time of -1 marks a task that was never started. For example, BASKETBALL that
			// was started and not yet rewarded is kept, while BADMINTON with no start time is
			// skipped.
			if (startTime == -1 || rewarded) {
				continue;
			}
			data.add(task);
		}
		// addItems does not touch the wall; these tasks appear when the fill queued by
		// DailyCoinWall.setAdapter reads the list.
		addItems(data);
	}

	private List<Point> positions;

	@Override
	public List<Point> getPositions() {
		// Built once and cached, so every call returns the same list and DailyCoinWall lays out
		// the same four slots: (-80, 24), (20, 13), (57, 26) and (-45, 41).
		if (positions == null) {
			positions = new ArrayList<>();
			positions.add(new Point(-30 - 50, -32 + 56));
			positions.add(new Point(11 + 9, -28 + 41));
			positions.add(new Point(34 + 23, 0 + 26));
			positions.add(new Point(-58 + 13, 39 + 2));
		}
		return positions;
	}

	@Override
	public View createView(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent, int index,
	                       @NonNull Point position) {
		CoinRewardView coinView =
				(CoinRewardView) inflater.inflate(R.layout.view_coin_reward_view, parent, false);
		// All coins share this adapter as their click listener; onClick tells them apart by the
		// task stored in each view's tag.
		coinView.setOnClickListener(this);
		coinView.setCompleteCallback(new Callback<CountDownTextView>() {
			@Override
			public void onCall(CountDownTextView view) {
				onCompleted(view);
			}

			public void onCompleted(CountDownTextView view) {
				view.setVisibility(View.INVISIBLE);
				// The tag was set in bindView. It is the plain view tag, separate from the keyed
				// tags DailyCoinWall uses.
				DailyTask task = (DailyTask) coinView.getTag();
				TaskEvents.getInstance().refreshEvents().setValue(task);
			}
		});
		return coinView;
	}

	@Override
	public void bindView(@NonNull View view, @Nullable DailyTask data, int index) {
		CoinRewardView coinView = (CoinRewardView) view;
		coinView.setTag(data);
		coinView.setCoinCount(data.getCoinReward());
		coinView.setDescText(data.getTitleRes());

		// The remaining time is start plus duration minus now. For example, FOOTBALL lasts 30
		// minutes (1,800,000 ms); if it started 600,000 ms ago, the coin counts down 1,200,000 ms.
		// When that sum is not past now, no countdown starts, so a tap goes on to the claim.
		final long currentTime = userInfo.getCurrentTime();
		final long startTime = ConfigProvider.getAppPreferences().getTaskStartTime(data.getType(), currentTime);
		// 任务持续时间 + 任务开始时间 > 任务当前时间，则表示该任务仍在进行中
		if (data.getDurationMillis() + startTime > currentTime) {
			long duration = ((data.getDurationMillis() + startTime) - currentTime);
			coinView.startCountDown(duration);
			LogUtils.d("DailyRewardAdapter", "bindData: 任务[" + data.getTitleRes() + "]正在进行中，剩余：" + duration);
		}
		StatsLogger.logCoinShow(3);
	}

	@Override
	public void onClick(View v) {
		StatsLogger.logCoinClick(3);
		CoinRewardView coinView = (CoinRewardView) v;
		// While the countdown runs, a tap only shows a tip.
		if (coinView.isCountingDown()) {
			// 判断任务是否可以领取
			ToastUtils.show(coinView.getContext(), R.string.receive_task_reward_tip);
			return;
		}
		DailyTask task = (DailyTask) v.getTag();
		// Taps that ClickGuard reports as too frequent or limited are dropped without feedback;
		// onSuccess records each successful claim with ClickGuard.
		if (!ClickGuard.isFrequent() && !ClickGuard.isLimited()) {
			// 先加载广告，然后领取任务奖励
			claimWithAd(task);
		}
	}

	private void claimWithAd(DailyTask task) {
		CommonBannerAd ad = AdManager.getCommonBannerAd();
		if (ad.isLoaded()) {
			LogUtils.d("DailyRewardAdapter", "广告加载成功");
			claimReward(task);
		} else {
			LogUtils.d("DailyRewardAdapter", "广告加载失败,监听广告加载过程");
			showLoading();
			// The observer removes itself on its first value, so each tap that waits for the ad
			// claims at most once.
			ad.getLoadingState().observe(fragment, new Observer<Boolean>() {
				@Override
				public void onChanged(@Nullable Boolean loaded) {
					onLoaded(loaded);
				}

				public void onLoaded(Boolean loaded) {
					ad.getLoadingState().removeObserver(this);
					// If the user has cancelled the dialog, neither branch runs and the tap is
					// dropped.
					if (loadingDialog.isShowing() && loaded) {
						claimReward(task);
						loadingDialog.dismiss();
					} else if (loadingDialog.isShowing()) {
						loadingDialog.dismiss();
						ToastUtils.show(context, R.string.claim_failure);
					}
				}
			});
		}
	}

	//获取兑换奖励的类型
	private int rewardTypeOf(DailyTask task) {
		// Type 1 maps to 5, type 3 to 7, and types 2 and 4 to 6. The value selects the
		// RewardAction and the redeem option that onSuccess reads.
		return task.getType() == 1 ? 5 :
				(task.getType() == 3 ? 7 : 6);
	}


	// 领取任务奖励
	private void claimReward(DailyTask task) {
		final int rewardType = rewardTypeOf(task);
		// The action runs in the background and delivers its callbacks on the main thread, behind
		// its own loading dialog.
		new RewardAction(rewardType)
				.builder().runInBackground()
				.deliverOnMain()
				.withLoading(new LoadingDialog(fragment.getHostActivity()).getController())
				.setCallback(new TaskCallback<RewardAction.ActionContext>() {
					@Override
					public void onFailure(Throwable e) {
						super.onFailure(e);
						// Code 10014 gets its own toast. Every other failure logs the matching
						// RewardException code, if any, and shows the general failure toast.
						if (ApiError.hasCode(e, 10014)) {
							ToastUtils.show(context, R.string.claim_failure_limit);
						} else {
							if (RewardException.matchesCode(e, 1)) {
								LogUtils.d("DailyRewardAdapter", "onFailure: 获取用户信息失败");
							} else if (RewardException.matchesCode(e, 2)) {
								LogUtils.d("DailyRewardAdapter", "onFailure: 事件获取失败");
							} else if (RewardException.matchesCode(e, 3)) {
								LogUtils.d("DailyRewardAdapter", "onFailure: 兑换失败");
							}
							ToastUtils.show(context, R.string.claim_failure);
						}
						LogUtils.d("DailyRewardAdapter", "onFailure: " + e.getMessage());
					}

					@Override
					public void onSuccess(RewardAction.ActionContext result) {
						super.onSuccess(result);
						LogUtils.d("DailyRewardAdapter", "兑换成功");
						int cash = result.getUserInfo().getAmount();
						// The event id comes from the redeem option at rewardType, so for a type 1
						// task it is entry 5 of the event's redeem options.
						int eventId = result.getEvent().getRedeemOptions().get(rewardType).getId();
						ClaimActivity.start(context, cash, task.getCoinReward(), eventId,
								false, 2, 4);
						// 任务奖励领取成功，通知其它地方
						TaskEvents.getInstance().warningEvents().setValue(task);
						// 刷新用户信息
						LuckyDogUserManager.getInstance().refreshUserInfo();
						ClickGuard.record();
					}
				})
				.execute();
	}

	private void showLoading() {
		// Each call makes a new dialog and stores it in the field that onLoaded reads.
		loadingDialog = new LoadingDialog(fragment.getHostActivity());
		loadingDialog.setCancelable(true);
		loadingDialog.show();
	}
}
