/*
 * Opens the settings screen through ActivityNavigator with an intent that names this host. When
 * the page is built, SettingFun is added after the base class's children.
 */
package tallator.stepcounter.real.cash.free.activity.setting;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;

/**
 * The settings screen: hosts SettingFun in SimpleActivity.
 */
public class SettingsPage extends HostPresenter {

    public static void start(Context context) {
        ActivityNavigator.getInstance().launch(context, createIntent(context, SettingsPage.class));
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> output) {
        // The base children go first and keep their place ahead of the page.
        super.collectChildren(activity, context, output);
        output.add(new SettingFun());
    }
}
