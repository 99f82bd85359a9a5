/*
 * Hosts the daily-task screen, made of a coin wall of task rewards, a task list and an animated
 * figure. Content waits for the user info LiveData to hold a value; only then are the reward
 * adapter and list adapter built, both from that user info. Task events drive the figure. A claim
 * event for a task whose time has not run out plays its animation and stores the task as the
 * view's tag, and a refresh event clears the tag and shows the idle image. A user-info change
 * replays whichever of the two the tag selects. onSetup resets the wall and list once content
 * exists.
 */
package tallator.stepcounter.real.cash.free.activity.main.daily;

import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfo;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoHub;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.base.BaseFragment;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.widget.AnimView;

public class DailyFrag extends BaseFragment {

	@BindView(R.id.stateLayout_frag_daily)
	StateLayout mStateLayout;

	@BindView(R.id.coinWallView_frag_daily)
	DailyCoinWall mDailyCoinWall;

	@BindView(R.id.recyclerView_frag_daily)
	RecyclerView mRecyclerView;

	@BindView(R.id.animView_frag_daily)
	AnimView mAnimView;

	private DailyRewardAdapter coinAdapter;

	private TaskAdapter listAdapter;

	private LuckyDogUserInfo userInfo;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared banner ad is shown when the fragment is created, and again in onHiddenChanged
		// whenever the fragment becomes visible.
		AdManager.getCommonBannerAd().show();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Event observers are registered before the user-info check, so they are active even while
		// the loading state is shown.
		observeData();
		MutableLiveData<LuckyDogUserInfo> liveData = LuckyDogUserManager.getInstance().getUserInfoLiveData();
		userInfo = liveData.getValue();
		if (userInfo == null) {
			mStateLayout.showLoading();
			mStateLayout.setOnRetryListener(v -> reloadTasks(v));
			// Observing with the fragment as owner ties the callback to its lifecycle.
			// onUserInfoLoaded ignores every value after the first, so setupContent runs at most
			// once this way.
			liveData.observe(this, info -> onUserInfoLoaded(info));
		} else {
			setupContent();
		}
	}

	private static void reloadTasks(Void v) {
		LuckyDogUserManager.getInstance().getUserInfoLiveData();
	}

	private void onUserInfoLoaded(LuckyDogUserInfo info) {
		if (userInfo == null) {
			userInfo = info;
			mStateLayout.showContent();
			setupContent();
		}
	}

	private void setupContent() {
		// Rereads the value from the LiveData. DailyRewardAdapter's constructor calls
		// getCurrentTime on it, so it must be non-null here.
		userInfo = LuckyDogUserManager.getInstance().getUserInfoLiveData().getValue();
		coinAdapter = new DailyRewardAdapter(this, userInfo, getContext());
		mDailyCoinWall.setAdapter(coinAdapter);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
		PaddingItemDecoration decoration =
				new PaddingItemDecoration(getContext(), RecyclerView.VERTICAL)
						.setDrawable(R.drawable.sp_gray_square)
						.setPaddingDp(16.0F);
		mRecyclerView.addItemDecoration(decoration);
		listAdapter = new TaskAdapter(this, userInfo);
		mRecyclerView.setAdapter(listAdapter);
	}

	private void observeData() {
		mAnimView.bindHost(getHostActivity());
		int gender = ConfigProvider.getAppPreferences().getUserGender();
		// A stored gender of 1 selects the male artwork; every other value falls through to the
		// female one.
		boolean male = gender == 1;
		mAnimView.showImage(male ? R.drawable.img_daily_idle_male : R.drawable.img_daily_idle_female);
		// 监听用户性别改变
		UserInfoHub.getInstance().getLiveData().observe(this, user -> onUserInfoChanged(user));
		// 监听任务开始事件
		TaskEvents.getInstance().claimEvents().observe(this, task -> onTaskChanged(task));
		//  监听任务失效事件
		TaskEvents.getInstance().refreshEvents().observe(this, task -> onTaskReset(task));
	}

	private void onUserInfoChanged(UserInfo user) {
		int gender = ConfigProvider.getAppPreferences().getUserGender();
		boolean male = gender == 1;
		// The tag holds the task whose animation is playing; it is set in onTaskChanged and
		// cleared in onTaskReset.
		DailyTask task = (DailyTask) mAnimView.getTag();
		if (task != null) {
			int animRes = task.getAnimRes(male);
			mAnimView.playAnim(animRes);
		} else {
			mAnimView.showImage(
					male ? R.drawable.img_daily_idle_male : R.drawable.img_daily_idle_female);
		}
	}

	private void onTaskChanged(DailyTask task) {
		// Animates only while the task is still running, and relies on userInfo having been
		// loaded.
		if (task != null && !task.isAvailable(userInfo.getCurrentTime())) {
			mAnimView.setTag(task);
			// Type 1 gets a taller animation area (180) than the other types (150); onTaskReset
			// restores 150.
			int height = task.getType() == 1 ? 180 : 150;
			mAnimView.setViewHeight(height);
			int gender = ConfigProvider.getAppPreferences().getUserGender();
			boolean male = gender == 1;
			mAnimView.playAnim(task.getAnimRes(male));
		}
	}

	private void onTaskReset(DailyTask task) {
		mAnimView.setTag(null);
		mAnimView.setViewHeight(150);
		int gender = ConfigProvider.getAppPreferences().getUserGender();
		boolean male = gender == 1;
		mAnimView.showImage(male ? R.drawable.img_daily_idle_male : R.drawable.img_daily_idle_female);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			LogUtils.d("DailyFrag", "onHiddenChanged: 可见性切换，触发广告加载");
			AdManager.getCommonBannerAd().show();
			StatsLogger.logPageShown(2);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops this fragment's observers from both event sources when it is destroyed.
		TaskEvents.getInstance().removeObservers(this);
		UserInfoHub.getInstance().getLiveData().removeObservers(this);
	}

	@Override
	public void onSetup() {
		super.onSetup();
		// In both paths userInfo is set right before setupContent, so a non-null value means
		// coinAdapter and listAdapter exist. Clearing the data and re-setting the adapter rebuilds
		// the wall with no coins; claim events add them again.
		if (userInfo != null) {
			int gender = ConfigProvider.getAppPreferences().getUserGender();
			boolean male = gender == 1;
			mAnimView.showImage(male ? R.drawable.img_daily_idle_male : R.drawable.img_daily_idle_female);
			coinAdapter.clearData();
			mDailyCoinWall.setAdapter(coinAdapter);
			listAdapter.notifyDataSetChanged();
		}
	}
}
