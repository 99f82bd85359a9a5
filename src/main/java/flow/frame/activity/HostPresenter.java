/*
 * Presenter that owns child presenters and lets them reach each other through interface-typed
 * services. attach collects children through the collectChildren hook, adds each one as a
 * lifecycle child and records it. getService then searches those recorded children for ones
 * implementing the requested interface, keeping one ServiceHolder per interface and reusing it on
 * later calls.
 */
package flow.frame.activity;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import flow.frame.util.ObjectUtils;
import flow.frame.util.ServiceHolder;

/**
 * 父 presenter
 *
 */
public abstract class HostPresenter extends ActivityPresenter
{
    /**
     * Holds only the children returned by collectChildren; children added later through addChild
     * are not searched by getService.
     */
    private final List<ChildPresenter> collectedChildren = new ArrayList<>();
    private final Map<Class, ServiceHolder> services = new ArrayMap<>();

    private final Map<String, ArrayList<ChildPresenter>> childrenByTag = new ArrayMap<>();

    public HostPresenter()
    {
    }

    @Override
    public void attach(Activity activity, Context context)
    {
        super.attach(activity, context);

        List<ChildPresenter> list = new ArrayList<>();
        collectChildren(activity, context, list);

        int size = ObjectUtils.size(list);
        for (int i = 0; i < size; i++) {
            ChildPresenter child = list.get(i);
            addChild(child);
            collectedChildren.add(child);
        }
    }

    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> children)
    {

    }

    public final <T> T getService(Class<T> serviceType)
    {
        return getService(serviceType, false);
    }

    public final <T> T getService(Class<T> serviceType, boolean required)
    {
        // Only interface types are accepted; passing a class throws IllegalArgumentException.
        if (!serviceType.isInterface()) {
            throw new IllegalArgumentException("Type must be interface, current one is " + serviceType.getCanonicalName());
        }
        ServiceHolder holder = services.get(serviceType);
        if (holder == null) {
            holder = ServiceHolder.create(serviceType).initialize(3);
            services.put(serviceType, holder);
        }

        // Whether the recorded children are scanned again is left to ServiceHolder.needsCollect.
        if (holder.needsCollect()) {
            for (ChildPresenter child : collectedChildren) {
                Class clazz = child.getClass();
                if (serviceType.isAssignableFrom(clazz)) {
                    holder.collect(child);
                }
            }
        }

        // With required set, a holder that counts more than one implementation throws
        // IllegalStateException instead of picking one.
        if (required && holder.count() > 1) {
            throw new IllegalStateException();
        }

        return (T) holder.get();
    }
}
