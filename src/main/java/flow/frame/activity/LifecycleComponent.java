/*
 * Lifecycle node whose final onDestroy first passes the event to its children, then calls
 * onDestroyed so subclasses clean up after that subtree.
 */
package flow.frame.activity;

/**
 * 生命周期组件，被添加为组件树的子节点后，在生命周期销毁时收到onDestroyed通知
 */
public abstract class LifecycleComponent extends LifecycleGroup
{

    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        onDestroyed();
    }

    /**
     * 当生命周期销毁后的回调，此处可做资源相关的清理操作
     */
    public abstract void onDestroyed();
}
