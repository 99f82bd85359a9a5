/*
 * Shows today's walking progress. It observes the step helper's record for today and pushes each
 * new record into the step count text, the step bar and the summary view. The step bar is driven
 * by a goal adapter created once the views are bound, and onSetup shows the claimed goals on it
 * again. A walking animation is chosen by the saved gender and replayed whenever the user info hub
 * emits. Observers use the fragment as owner and are removed in onDestroy. The click handlers run
 * only when their optional views exist in the layout.
 */
package tallator.stepcounter.real.cash.free.activity.main.exercise;

import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.cs.bd.luckydog.core.widget.StateLayout;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.main.exercise.wall.ExerciseCoinWall;
import tallator.stepcounter.real.cash.free.activity.step.StepActivity;
import tallator.stepcounter.real.cash.free.activity.setting.SettingsPage;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfo;
import tallator.stepcounter.real.cash.free.activity.userinfo.UserInfoHub;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.base.BaseFragment;
import tallator.stepcounter.real.cash.free.config.ConfigProvider;
import tallator.stepcounter.real.cash.free.db.query.StepRecord;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.step.StepHelper;
import tallator.stepcounter.real.cash.free.widget.AnimView;
import tallator.stepcounter.real.cash.free.widget.StepBar;

/**
 * 主页锻炼Fragment
 */
public class ExerciseFrag extends BaseFragment implements Observer<StepRecord> {

    @BindView(R.id.stateLayout_frag_exercise)
    StateLayout mStateLayout;

    @BindView(R.id.swipeRefreshLayout_frag_exercise)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.stepBar_exercise)
    StepBar mStepBar;

    @BindView(R.id.coinWallView_exercise)
    ExerciseCoinWall mCoinWallView;

    @BindView(R.id.textView_exercise_step_count)
    TextView mStepCountTv;

    @BindView(R.id.animView_exercise_human)
    AnimView mAnimView;

    @BindView(R.id.todayView_exercise)
    TodayView mTodayView;

    @BindView(R.id.viewStub_exercise)
    ViewStub mViewStub;

    /**
     * Created in onViewCreated and null before that, which onSetup checks for.
     */
    private StepGoalAdapter mStepGoals;

    /**
     * live data 监听步数变化
     */
    @Override
    public void onChanged(StepRecord stepData) {

        updateStepCount(stepData);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The common banner ad that a step goal's claim waits for, loaded as the other tabs do.
        AdManager.getCommonBannerAd().show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRefreshLayout.setEnabled(false);
        mStepGoals = new StepGoalAdapter(this);
        mStepBar.setAdapter(mStepGoals);
        mStepGoals.showClaimed();
        observeAnimation();

        LuckyDogUserManager.getInstance().getUserInfoLiveData();

        // Observed after the step bar has its adapter, so the first record delivered reaches a bar
        // that is fully set up.
        observeStepData();
    }

    private void observeAnimation() {
        mAnimView.bindHost(getHostActivity())
                .playAnim(getWalkAnimRes());

        // The fragment is the lifecycle owner, so updates arrive only while it is active.
        UserInfoHub.getInstance().getLiveData().observe(this, this::onUserInfoChanged);
    }

    private void onUserInfoChanged(UserInfo userInfo) {
        // A user info change may change the saved gender, so the animation is chosen again on
        // every emission; the emitted info itself is not read.
        mAnimView.playAnim(getWalkAnimRes());
    }

    public int getWalkAnimRes() {
        // Gender value 1 selects the male animation
        boolean male = ConfigProvider.getAppPreferences().getUserGender() == 1;
        // Any stored value other than 1 gives the female animation.
        return male ? R.drawable.al_walk_male : R.drawable.al_walk_female;
    }

    /**
     * 监听步数数据
     */
    private void observeStepData() {

        // The fragment is both owner and observer; each record arrives in onChanged.
        StepHelper.getInstance().getTodayRecord().observe(this, this);
    }

    public void updateStepCount(StepRecord stepData) {

        // stepData must be non-null, since its count is read directly.
        long stepCount = stepData.getStepCount();

        mStepCountTv.setText(String.valueOf(stepCount));
        mStepBar.setStepCount(stepCount);
        mTodayView.setData(stepData);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the observers registered with this fragment as observer or owner.
        StepHelper.getInstance().getTodayRecord().removeObserver(this);
        LuckyDogUserManager.getInstance().getUserInfoLiveData().removeObservers(this);
        UserInfoHub.getInstance().getLiveData().removeObservers(this);
    }

    @Override
    public void onSetup() {
        super.onSetup();
        // Guarded because the adapter exists only after onViewCreated has run.
        if (mStepGoals != null) {
            mStepGoals.showClaimed();
            // Redraws the bar so that goals marked as claimed show at once.
            mStepBar.invalidate();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // Logs the page as shown each time the fragment becomes visible, and not when it is
            // hidden.
            StatsLogger.logPageShown(1);
        }
    }

    @OnClick
    @Optional
    public void onHowMakeCoinClick() {
        // Reached only when the layout contains the optional how-to view that the view binding
        // wires to this method.
        StepActivity.start(getContext());
        StatsLogger.logClick("1");
    }

    @OnClick
    @Optional
    public void onCoinNumClick() {
        SettingsPage.start(getContext());

    }


}
