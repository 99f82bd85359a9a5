/*
 * Gives a host activity one presenter, built on the first getPresenter call. The presenter class
 * comes from the EXTRA_PRESENTER string that createIntent puts in the launching intent. Without
 * that string the host's fallback is used, and any failure ends in a FailFastPresenter. The built
 * presenter is attached to the host's activity and context once, before it is returned.
 */
package flow.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import flow.frame.util.FlowLog;

/**
 * 为宿主Activity提供presenter：优先使用intent中指定的presenter类，否则使用宿主的后备presenter。
 */
public class ActivityLifecycleHelper
{
    public static final String TAG = "d";
    public static final String EXTRA_PRESENTER = "flow.frame.activity.EXTRA_PRESENTER";

    private final ActivityHost host;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private final boolean delegating;
    private ActivityPresenter presenter;

    public ActivityLifecycleHelper(ActivityHost host, boolean delegating)
    {
        this.host = host;
        this.delegating = delegating;
    }

    /**
     * 创建启动activityClass并由presenterClass驱动的intent
     */
    public static Intent createIntent(Class<? extends Activity> activityClass, Context context,
                                      Class<? extends ActivityPresenter> presenterClass)
    {
        Intent intent = new Intent(context, activityClass);
        // Stores the class name, which createPresenter loads with Class.forName, so the class must
        // be loadable by name and have a public no-arg constructor.
        intent.putExtra(EXTRA_PRESENTER, presenterClass.getName());
        return intent;
    }

    /**
     * Built and attached on the first call, then the same instance. A presenter that cannot be
     * built gives a FailFastPresenter, which finishes the page.
     */
    public ActivityPresenter getPresenter()
    {
        if (presenter == null) {
            presenter = createPresenter();
            // The null check skips this on later calls, so attach runs once per helper.
            presenter.attach(host.getActivity(), host.getContext());
        }
        return presenter;
    }

    public boolean isDelegating()
    {
        return delegating;
    }

    private ActivityPresenter createPresenter()
    {
        Intent intent = host.getActivity().getIntent();
        // An activity started without the extra, or with no intent, goes to the host's fallback.
        String className = intent != null ? intent.getStringExtra(EXTRA_PRESENTER) : null;
        try {
            ActivityPresenter result = className != null
                    ? (ActivityPresenter) Class.forName(className).newInstance()
                    : host.getFallbackHolder();
            if (result != null) {
                return result;
            }
            FlowLog.log(TAG, "createPresenter: 没有可用的presenter");
        } catch (Exception e) {
            FlowLog.log(TAG, "createPresenter: 无法创建 " + className, e);
        }
        return new FailFastPresenter();
    }

    /**
     * 宿主Activity
     */
    public interface ActivityHost
    {
        Activity getActivity();

        Context getContext();

        ActivityPresenter getFallbackHolder();
    }
}
