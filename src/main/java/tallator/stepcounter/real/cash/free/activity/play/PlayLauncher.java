/*
 * Opens the how-it-works screen through ActivityNavigator with an intent that names this host.
 * When the page is built, PlayFun is added after the base class's children.
 */
package tallator.stepcounter.real.cash.free.activity.play;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;

/**
 * The how-it-works page: hosts PlayFun in SimpleActivity.
 */
public class PlayLauncher extends HostPresenter {

    public static void start(Context context) {
        ActivityNavigator.getInstance().launch(context, createIntent(context, PlayLauncher.class));
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> output) {
        // The base children go first and keep their place ahead of the page.
        super.collectChildren(activity, context, output);
        output.add(new PlayFun());
    }
}
