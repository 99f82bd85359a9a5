/*
 * Cash-out page. onCreate inflates the redeem layout, sends the page-shown event, loads the
 * balance and asks TasksApi for the items of getKind(), turning each item into a button. A click
 * sends the click event, checks the account field, then posts a RedeemRequest through
 * LuckyDogSdk.reportEvent on a background task and reloads the balance on success.
 * GiftCardActivity reuses all of this by overriding getKind, getTitle, onShown and onRedeemClick.
 */
package com.cs.bd.luckydog.core.activity.cashout;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.bd.luckydog.core.LuckyDogResources;
import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.RedeemRequest;
import com.cs.bd.luckydog.core.action.AbstractAction;
import com.cs.bd.luckydog.core.activity.slot.report.SlotReporter;
import com.cs.bd.luckydog.core.api.request.UserInfoRequest;
import com.cs.bd.luckydog.core.data.bean.RedeemInfo;
import com.cs.bd.luckydog.core.net.bean.Credits;
import com.cs.bd.luckydog.core.net.bean.RedeemResponse;
import com.cs.bd.luckydog.core.net.request.TasksApi;
import com.cs.bd.luckydog.core.statistic.EventStatistic;

import flow.frame.activity.HostPresenter;
import flow.frame.task.LoadCallback;

import java.util.List;

/**
 * 提现页：列出服务器提供的现金兑换项，用户填写收款账户后兑换其中一项
 */
public class CashOutActivity extends HostPresenter {

    /**
     * Opens whatever class is named here, so each subclass needs its own launch to open itself.
     */
    public static void launch(Context context) {
        dispatchIntent(context, createIntent(context, CashOutActivity.class));
    }

    /**
     * These views are set in onCreate right after setContentView and stay null until then; every
     * callback below relies on them.
     */
    private TextView balanceText;
    private EditText accountInput;
    private LinearLayout itemList;

    /**
     * The kind of items the server offers on this screen: 2 for cash.
     */
    protected int getKind() {
        return 2;
    }

    /**
     * getTitle, onShown and onRedeemClick are the hooks a subclass overrides to change the title
     * and the statistics events, without touching the loading or redeem flow.
     */
    protected int getTitle() {
        return LuckyDogResources.string.luckydog_cash_out_title;
    }

    protected void onShown() {
        EventStatistic.sendCashout(getContext());
    }

    protected void onRedeemClick(RedeemInfo item) {
        EventStatistic.sendCashoutA(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findView call, because the views are looked up in this layout.
        setContentView(LuckyDogResources.layout.luckydog_activity_redeem);
        this.<TextView>findView(LuckyDogResources.id.tv_redeem_title).setText(getTitle());
        balanceText = findView(LuckyDogResources.id.tv_redeem_balance);
        accountInput = findView(LuckyDogResources.id.et_redeem_account);
        itemList = findView(LuckyDogResources.id.ll_redeem_list);
        findView(LuckyDogResources.id.iv_redeem_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The shown event goes out before either request starts, so it is counted even when both
        // loads fail.
        onShown();
        refreshBalance();
        // Loads the items of this page's kind once per onCreate; the buttons are added in list
        // order, and an empty list leaves the area blank with no message.
        new TasksApi(getKind()).toTask().setup()
                .bindTo(this, true)
                .setCallback(new LoadCallback<List<RedeemInfo>>() {
                    @Override
                    public void onSuccess(List<RedeemInfo> items) {
                        for (RedeemInfo item : items) {
                            addItem(item);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure only a toast appears; the list stays empty and nothing
                        // retries.
                        SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_load_fail);
                    }
                })
                .execute();
    }

    private void refreshBalance() {
        new UserInfoRequest().toTask().setup()
                .bindTo(this, true)
                .setCallback(new LoadCallback<Credits>() {
                    @Override
                    public void onSuccess(Credits credits) {
                        // The second format argument joins symbol and money, so "$" and "1.50"
                        // show as "$1.50".
                        balanceText.setText(getContext().getString(LuckyDogResources.string.luckydog_balance,
                                credits.getCoin(), credits.getSymbol() + credits.getMoney()));
                    }
                })
                .execute();
    }

    private void addItem(final RedeemInfo item) {
        // Buttons are built in code rather than inflated, so styling them means changing this
        // method, not the redeem layout.
        Button button = new Button(getContext());
        button.setText(getContext().getString(LuckyDogResources.string.luckydog_redeem_item, item.getCoin(), item.getMoney()));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is sent before redeem runs its checks, so it is counted even
                // when the account is empty and no request goes out.
                onRedeemClick(item);
                redeem(item);
            }
        });
        itemList.addView(button);
    }

    /**
     * Sends the item and the account through LuckyDogSdk.reportEvent; on success the balance is
     * read again.
     */
    private void redeem(RedeemInfo item) {
        // The account is trimmed first, so input made only of spaces, such as "   ", becomes empty
        // and is rejected.
        String account = accountInput.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_redeem_account_tip);
            return;
        }
        // Only the item id and the account are set here; every other field of the request keeps
        // its default value.
        final RedeemRequest request = new RedeemRequest().setId(item.getId()).setAccount(account);
        new AbstractAction<RedeemResponse>() {
            @Override
            public RedeemResponse execute() throws Exception {
                // Runs inside AbstractAction.execute, so the blocking call happens on the task
                // rather than on the main thread.
                return LuckyDogSdk.getInstance().reportEvent(request);
            }
        }.toTask().setup()
                .bindTo(this, true)
                .setCallback(new LoadCallback<RedeemResponse>() {
                    @Override
                    public void onSuccess(RedeemResponse response) {
                        SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_redeem_success);
                        // The balance is read again only on success; after a failure the old
                        // balance stays on screen.
                        refreshBalance();
                    }

                    @Override
                    public void onError(Throwable t) {
                        SlotReporter.getInstance().report(LuckyDogResources.string.luckydog_redeem_fail);
                    }
                })
                .execute();
    }
}
