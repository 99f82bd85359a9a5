/*
 * Opens the user-info editor through ActivityNavigator with an intent that names this host. When
 * the page is built, UserInfoFun is added after the base class's children.
 */
package tallator.stepcounter.real.cash.free.activity.userinfo;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;

/**
 * The user-info editor: hosts UserInfoFun in SimpleActivity.
 */
public class UserInfoLauncher extends HostPresenter {

    public static void start(Context context) {
        ActivityNavigator.getInstance().launch(context, createIntent(context, UserInfoLauncher.class));
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> output) {
        // The base children go first and keep their place ahead of the editor.
        super.collectChildren(activity, context, output);
        output.add(new UserInfoFun());
    }
}
