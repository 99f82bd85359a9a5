/*
 * Hosts the cash-out screen and assembles it from child presenters for the form, the redeem
 * request and progress. The item to redeem is handed over through a static field rather than the
 * intent.
 */
package tallator.stepcounter.real.cash.free.activity.cash.info;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.luckydog.core.data.bean.RedeemInfo;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;

import java.util.List;

public class CashInfoActivity extends HostPresenter {

    /**
     * Written by start and read when the redeem button is clicked; it stays null if the screen is
     * opened some other way.
     */
    public static RedeemInfo redeemInfo;

    public static void start(Context context, RedeemInfo redeemInfo) {
        CashInfoActivity.redeemInfo = redeemInfo;
        context.startActivity(createIntent(context, CashInfoActivity.class));
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> output) {
        super.collectChildren(activity, context, output);
        // The children are added after those of the superclass, in this order.
        output.add(new CashInfoViewFun());
        output.add(new CashRedeemFun());
        output.add(new CashProgressFun());
    }
}
