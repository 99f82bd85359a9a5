/*
 * Displays the user's coin count and its formatted money value from LuckyDogUserManager's
 * user-info LiveData. The task list is built only once a first user-info value exists, and that
 * snapshot is passed to MineTaskAdapter. The list is rebound on resume, on becoming visible and in
 * onSetup, so task states follow changes made on other screens. Taps arrive through
 * MineFrag_ViewBinding, and the static showDaily flag requests a switch to tab 1 on the next
 * resume.
 */
package tallator.stepcounter.real.cash.free.activity.main.mine;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cs.bd.commerce.util.LogUtils;

import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.cash.CashActivity;
import tallator.stepcounter.real.cash.free.activity.main.TabSelectListener;
import tallator.stepcounter.real.cash.free.activity.main.daily.PaddingItemDecoration;
import tallator.stepcounter.real.cash.free.activity.main.daily.TaskEvents;
import tallator.stepcounter.real.cash.free.activity.setting.SettingsPage;
import tallator.stepcounter.real.cash.free.activity.step.StepActivity;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.base.BaseFragment;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.stats.StatsLogger;
import tallator.stepcounter.real.cash.free.util.MoneyFormatter;

/**
 * Shows the user's coins and their money above the list of mine tasks.
 */
public class MineFrag extends BaseFragment {
    /**
     * Static, so it outlives instances; onResume consumes it and onDestroy clears it.
     */
    public static boolean showDaily;

    /**
     * Snapshot of the user info used to build the task adapter; it is set once and not replaced by
     * later updates.
     */
    private LuckyDogUserInfo coinData;


    @BindView(R.id.textView_coin_amount)
    TextView mCoinAmount;
    @BindView(R.id.textView_money_amount)
    TextView mMoneyAmount;
    @BindView(R.id.recyclerView_mine_task)
    RecyclerView mRecyclerView;

    private MineTaskAdapter taskAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AdManager.getCommonBannerAd().show();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The LiveData may have no value yet; in that case setup waits for the first emission.
        this.coinData = LuckyDogUserManager.getInstance().getUserInfoLiveData().getValue();
        if (this.coinData == null) {
            LuckyDogUserManager.getInstance().getUserInfoLiveData().observe(MineFrag.this, new Observer<LuckyDogUserInfo>() {
                @Override
                public void onChanged(LuckyDogUserInfo userInfo) {
                    onUserInfoChanged(userInfo);
                }

                public void onUserInfoChanged(LuckyDogUserInfo userInfo) {
                    // This observer stays registered, so the null check keeps setupRecycler from
                    // running again on later emissions.
                    if (coinData == null) {
                        coinData = userInfo;

                        setupRecycler();
                    }
                }
            });
        }
        else {
            setupRecycler();
        }
    }

    private void setupRecycler() {
        // Registered for the fragment's lifecycle, it receives the current value on becoming
        // active and every later change, keeping both texts in step with the user info.
        LuckyDogUserManager.getInstance().getUserInfoLiveData().observe(this, new Observer<LuckyDogUserInfo>() {
            @Override
            public void onChanged(LuckyDogUserInfo userInfo) {
                onUserInfoChanged(userInfo);
            }

            public void onUserInfoChanged(LuckyDogUserInfo userInfo) {
                // The coin field shows the count, and the money field shows it formatted.
                mCoinAmount.setText(String.valueOf(userInfo.getCount()));
                mMoneyAmount.setText(MoneyFormatter.format(getContext(), userInfo.getCount()));
            }
        });

        // setup recycler
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        final PaddingItemDecoration itemDecoration = new PaddingItemDecoration(getContext(), LinearLayoutManager.VERTICAL)
                .setDrawable(R.drawable.sp_gray_square)
                .setPaddingDp(16f);
        mRecyclerView.addItemDecoration(itemDecoration);
        // The adapter reads the current time from this snapshot for its per-day checks.
        this.taskAdapter = new MineTaskAdapter(this,this.coinData);
        mRecyclerView.setAdapter(this.taskAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        LogUtils.log("MineFrag", "onResume(), sShowDaily = " + showDaily);

        // Null until user info has arrived and setupRecycler has run.
        if (null != this.taskAdapter) {
            this.taskAdapter.notifyDataSetChanged();
        }

        if (showDaily) {
            // Tab 1 is the same tab the daily-sport row opens when fewer than three daily tasks
            // are done.
            findComponent(TabSelectListener.class).selectTab(1);
            showDaily = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.log("MineFrag", "onHiddenChanged(), hidden = " + hidden);
        // Rows are rebound when the fragment is shown again, since task state lives in preferences
        // that other screens change.
        if (!hidden && this.taskAdapter != null){
            this.taskAdapter.notifyDataSetChanged();
        }

        if (!hidden) {
            LogUtils.log("MineFrag", "onHiddenChanged: 可见性切换，触发广告加载");
            // onCreate shows the banner for the first appearance; this repeats it each time the
            // fragment is unhidden.
            AdManager.getCommonBannerAd().show();
            StatsLogger.logPageShown(3);
        }
    }

    /**
     * Bound with no ids here; MineFrag_ViewBinding wires container_step_record to this method.
     */
    @OnClick
    public void onStepRecordClick() {
        StepActivity.start(getActivity());

        // 统计
        StatsLogger.logStepRecordClick();
    }

    @OnClick
    public void onSettingClick() {
        SettingsPage.start(getContext());

        StatsLogger.logSettingClick();
    }

    @OnClick
    public void onCashOutClick() {
        // 去提现
        CashActivity.start(getContext());

        StatsLogger.logCashOutClick("2");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops observers registered with this fragment as owner, including those from
        // setupRecycler and from the first-value wait.
        LuckyDogUserManager.getInstance().getUserInfoLiveData().removeObservers(this);
        TaskEvents.getInstance().removeObservers(this);

        // Cleared because the static flag would otherwise carry over to the next instance.
        showDaily = false;
    }

    @Override
    public void onSetup() {
        super.onSetup();

        if (this.taskAdapter != null){
            this.taskAdapter.notifyDataSetChanged();
        }
    }

}
