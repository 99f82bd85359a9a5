/*
 * Opens the web page host through ActivityNavigator and passes the title and url as string extras
 * on the intent. When the page is built, WebFun is added after the base class's children.
 */
package tallator.stepcounter.real.cash.free.activity.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;
import flow.frame.adbridge.ActivityNavigator;

/**
 * The in-app web page: hosts WebFun in SimpleActivity, with the "title" and "url" extras it reads.
 */
public class WebLauncher extends HostPresenter {

    public static void start(Context context, String title, String url) {
        Intent intent = createIntent(context, WebLauncher.class);
        // These extra keys must match the ones WebFun reads.
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        ActivityNavigator.getInstance().launch(context, intent);
    }

    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> output) {
        super.collectChildren(activity, context, output);
        output.add(new WebFun());
    }
}
