/*
 * Detail page that shows the user's coins and cash. onCreate binds its views, sends the page-shown
 * event and loads the credits through UserInfoRequest. A single click handler serves the back
 * button and the refresh link; a refresh sends an event carrying a running tap count and loads the
 * credits again.
 */
package com.cs.bd.luckydog.core.activity.detail;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.activity.slot.report.SlotReporter;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.statistic.EventStatistic;

import flow.frame.activity.HostPresenter;
import flow.frame.task.LoadCallback;

/**
 * 详情页：展示用户的金币与现金（来自服务器），可刷新
 */
public class DetailActivity extends HostPresenter implements View.OnClickListener {

    public static void launch(Context context) {
        dispatchIntent(context, createIntent(context, DetailActivity.class));
    }

    private TextView coinText;
    private TextView cashText;
    /**
     * Counts refresh taps in this activity instance only; it starts at 0 and starts over whenever
     * the activity is created again.
     */
    private int refreshCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LuckyDogResources.layout.luckydog_activity_detail);
        coinText = findView(LuckyDogResources.id.tv_detail_coin);
        cashText = findView(LuckyDogResources.id.tv_detail_cash);
        findView(LuckyDogResources.id.iv_detail_back).setOnClickListener(this);
        findView(LuckyDogResources.id.tv_detail_refresh).setOnClickListener(this);
        EventStatistic.sendInfoInterF(getContext());
        refreshCredits();
    }

    @Override
    public void onClick(View v) {
        // One listener serves both views, told apart by view id.
        if (v.getId() == LuckyDogResources.id.iv_detail_back) {
            EventStatistic.sendInfoBack(getContext());
            finish();
        } else if (v.getId() == LuckyDogResources.id.tv_detail_refresh) {
            // The count is incremented before it is sent, so the first tap reports 1 and the
            // second reports 2.
            EventStatistic.sendRefreshA(getContext(), "1", ++refreshCount);
            refreshCredits();
        }
    }

    private void refreshCredits() {
        new UserInfoRequest().toTask().setup()
                .bindTo(this, true)
                .setCallback(new LoadCallback<Credits>() {
                    @Override
                    public void onSuccess(Credits credits) {
                        coinText.setText(credits.getCoin());
                        // Cash is shown as symbol followed by money, so "$" and "3.20" display as
                        // "$3.20".
                        cashText.setText(credits.getSymbol() + credits.getMoney());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the earlier values stay on screen and only a toast appears.
                        SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_load_fail);
                    }
                })
                .execute();
    }
}
