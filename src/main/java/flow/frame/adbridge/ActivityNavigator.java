/*
 * Builds intents that target SimpleActivity with a chosen presenter class and starts them. One
 * shared instance is created lazily with double-checked locking on a volatile field, so concurrent
 * first calls still get the same object.
 */
package flow.frame.adbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import flow.frame.activity.ActivityLifecycleHelper;
import flow.frame.activity.ActivityPresenter;
import tallator.stepcounter.real.cash.free.base.SimpleActivity;

/**
 * 这个类用来启动SimpleActivity
 */
public class ActivityNavigator {
    public static final String TAG = "c";
    private volatile static ActivityNavigator instance;

    public static ActivityNavigator getInstance() {
        if (instance == null) {
            synchronized (ActivityNavigator.class) {
                if (instance == null) {
                    instance = new ActivityNavigator();
                }
            }
        }
        return instance;
    }

    private ActivityNavigator() {
    }

    /**
     * 根据presenterClass创建Intent
     *
     * @param c                     当前
     * @param presenterClass        渲染器
     * @return Intent
     */
    public Intent createIntent(Context c, Class<? extends ActivityPresenter> presenterClass) {
        // The target activity is fixed; only the context and presenter class vary, and both are
        // passed through to ActivityLifecycleHelper.createIntent.
        return ActivityLifecycleHelper.createIntent(SimpleActivity.class, c, presenterClass);
    }

    /**
     * 启动SimpleActivity
     *
     * @param context 上下文
     * @param it      要启动的Intent
     */
    public void launch(Context context, Intent it) {
        // Starting an activity from a non-Activity context, such as an Application or Service,
        // needs FLAG_ACTIVITY_NEW_TASK. The flag is added to the caller's own Intent object.
        if (!(context instanceof Activity)) {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(it);
    }
}
