/*
 * Observer that calls the component's onDestroyed when the lifecycle it is registered with reaches
 * ON_DESTROY. It calls onDestroyed directly rather than onDestroy, so the component's children are
 * not notified.
 */
package flow.frame.activity;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

/**
 * 绑定到页面生命周期的销毁事件，当销毁时触发生命周期组件的onDestroyed回调
 */
class LifecycleDestroyObserver implements LifecycleObserver
{
    final LifecycleComponent component;

    LifecycleDestroyObserver(LifecycleComponent component)
    {
        this.component = component;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void clear()
    {
        component.onDestroyed();
    }
}
