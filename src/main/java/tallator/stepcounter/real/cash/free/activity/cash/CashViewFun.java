/*
 * Builds the cash-out page once, on create. It binds the title bar, the balance text and the
 * option container, keeps the balance in step with the user-info live data, and asks the server
 * once for the redeem options. One clickable row is added per option, in the order received.
 */
package tallator.stepcounter.real.cash.free.activity.cash;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.bd.luckydog.core.data.bean.RedeemInfo;
import com.cs.bd.luckydog.core.net.request.TasksApi;

import java.util.List;

import flow.frame.task.TaskListener;
import tallator.stepcounter.cash.free.real.R;
import tallator.stepcounter.real.cash.free.activity.cash.info.CashInfoActivity;
import tallator.stepcounter.real.cash.free.base.ContentActivity;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserInfo;
import tallator.stepcounter.real.cash.free.luckydog.LuckyDogUserManager;
import tallator.stepcounter.real.cash.free.widget.TitleBar;

/**
 * The user's coin balance and the cash options the server offers (kind 2, to an Alipay account);
 * a tap on one opens the details form for it.
 */
public class CashViewFun extends ContentActivity {

    private TextView mBalance;
    private LinearLayout mOptions;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TitleBar titleBar = getActivity().findViewById(R.id.titleBar_cash);
        // Back finishes the whole host activity, not just this child.
        titleBar.setBackClickListener(v -> getHost().finish());
        mBalance = getActivity().findViewById(R.id.textView_cash_balance);
        mOptions = getActivity().findViewById(R.id.container_cash_options);
        // With the content activity as lifecycle owner, updates stop once it is destroyed; a null
        // user info leaves the previous balance text in place.
        LuckyDogUserManager.getInstance().getUserInfoLiveData().observe(getContentActivity(), new Observer<LuckyDogUserInfo>() {
            @Override
            public void onChanged(LuckyDogUserInfo info) {
                if (info != null) {
                    mBalance.setText(getContext().getString(R.string.cash_balance, info.getCount()));
                }
            }
        });
        // The request is bound to the host, and only onSuccess is overridden, so a failed load
        // adds no options.
        new TasksApi(2).toTask().builder()
                .bind(getHost(), true)
                .setCallback(new TaskListener<List<RedeemInfo>>() {
                    @Override
                    public void onSuccess(List<RedeemInfo> items) {
                        for (RedeemInfo item : items) {
                            addOption(item);
                        }
                    }
                })
                .execute();
    }

    private void addOption(final RedeemInfo item) {
        // The row is inflated with the container as parent but not attached, so its layout params
        // from the item layout apply when addView runs.
        TextView option = (TextView) getActivity().getLayoutInflater().inflate(R.layout.item_cash_option, mOptions, false);
        option.setText(getContext().getString(R.string.cash_option, item.getMoney(), item.getCoin()));
        option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen item is passed on, so the details form knows which amount is being
                // redeemed.
                CashInfoActivity.start(getActivity(), item);
            }
        });
        mOptions.addView(option);
    }
}
