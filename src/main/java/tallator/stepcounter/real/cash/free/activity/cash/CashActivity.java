/*
 * Opens the cash-out screen through ActivityNavigator with an intent that names this host. When
 * the host builds its children, CashViewFun is added after the base class's children.
 */
package tallator.stepcounter.real.cash.free.activity.cash;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;

/**
 * The cash-out list: hosts CashViewFun in SimpleActivity.
 */
public class CashActivity extends HostPresenter {

    public static void start(Context context) {
        ActivityNavigator.getInstance().launch(context, createIntent(context, CashActivity.class));
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> output) {
        // The base children go first and keep their place ahead of the page.
        super.collectChildren(activity, context, output);
        output.add(new CashViewFun());
    }
}
