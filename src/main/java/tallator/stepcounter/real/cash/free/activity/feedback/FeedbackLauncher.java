/*
 * Opens the feedback screen through ActivityNavigator with an intent that names this host. When
 * the page is built, FeedbackFun is added after the base class's children.
 */
package tallator.stepcounter.real.cash.free.activity.feedback;

import android.app.Activity;
import android.content.Context;

import java.util.List;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;

/**
 * The app's own feedback form: hosts FeedbackFun in SimpleActivity.
 */
public class FeedbackLauncher extends HostPresenter {

    public static void start(Context context) {
        ActivityNavigator.getInstance().launch(context, createIntent(context, FeedbackLauncher.class));
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> output) {
        // The base children stay first in the list.
        super.collectChildren(activity, context, output);
        output.add(new FeedbackFun());
    }
}
