/*
 * Child controller that takes its activity, context and services from the HostPresenter it is
 * added to. attachParent casts the parent, so adding it under any other LifecycleCallbacks throws
 * ClassCastException, and the getters throw NullPointerException before it has been attached.
 */
package flow.frame.activity;

import android.app.Activity;
import android.content.Context;

/**
 * 页面的子控制器
 */
public abstract class ChildPresenter extends LifecycleGroup
{
    // 父presenter
    private HostPresenter host;

    public ChildPresenter()
    {
    }

    public HostPresenter getHost()
    {
        return host;
    }

    @Override
    public void attachParent(LifecycleCallbacks parent)
    {
        super.attachParent(parent);

        host = ((HostPresenter) parent);
    }

    public Activity getActivity()
    {
        return host.getActivity();
    }

    public Context getContext()
    {
        return host.getContext();
    }

    public <T> T getService(Class<T> serviceClass)
    {
        return host.getService(serviceClass);
    }
}
