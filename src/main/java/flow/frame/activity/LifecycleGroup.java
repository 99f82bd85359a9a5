/*
 * Base lifecycle node that keeps an ordered list of children and passes each lifecycle event to
 * them in insertion order. Dispatch is depth-first: a child forwards an event to its own children
 * before the next sibling receives it. Apart from the children, the resumed flag is the only state
 * it tracks.
 */
package flow.frame.activity;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import flow.frame.util.ObjectUtils;

/**
 * 生命周期组件的基础类，能够管理多个下层的子节点组件，并把生命周期回调分发给它们
 *
 */
public class LifecycleGroup implements LifecycleCallbacks
{
    public static final String TAG = "j";
    // 子节点组
    private final List<LifecycleCallbacks> children = new ArrayList<>();
    /**
     * Set true in onResume and false in onPause before the children are notified, so a child that
     * checks its parent sees the new state.
     */
    private boolean resumed;

    public LifecycleGroup()
    {
    }

    /**
     * 添加子组件
     *
     * @param child 子组件
     */
    @Override
    public void addChild(LifecycleCallbacks child)
    {
        // Adding a node to itself throws; deeper cycles are not checked.
        if (child == this) {
            throw new IllegalStateException();
        }
        // A duplicate add is stored again, so that child then receives every event twice.
        if (!children.add(child)) {
            return;
        }
        // attachParent runs after the child is in the list; ChildPresenter uses this hook to
        // record its host.
        child.attachParent(this);
    }

    /**
     * 被添加为子组件时调用
     *
     * @param parent
     */
    @Override
    public void attachParent(LifecycleCallbacks parent)
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // 分发给各子节点
        for (int i = 0; i < children.size(); i++) {
            LifecycleCallbacks child = ObjectUtils.get(children, i);
            if (child != null) {
                child.onCreate(savedInstanceState);
            }
        }
    }

    @Override
    public void onStart()
    {
        // 此处绑定子节点的生命周期
        for (int i = 0; i < children.size(); i++) {
            LifecycleCallbacks child = ObjectUtils.get(children, i);
            if (child != null) {
                child.onStart();
            }
        }
    }

    public boolean isResumed()
    {
        return resumed;
    }

    @Override
    public void onResume()
    {
        resumed = true;

        for (int i = 0; i < children.size(); i++) {
            LifecycleCallbacks child = ObjectUtils.get(children, i);
            if (child != null) {
                child.onResume();
            }
        }
    }

    @Override
    public void onPause()
    {
        resumed = false;

        for (int i = 0; i < children.size(); i++) {
            LifecycleCallbacks child = ObjectUtils.get(children, i);
            if (child != null) {
                child.onPause();
            }
        }
    }

    @Override
    public void onStop()
    {
        for (int i = 0; i < children.size(); i++) {
            LifecycleCallbacks child = ObjectUtils.get(children, i);
            if (child != null) {
                child.onStop();
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // 此处需要绑定子组件的生命周期销毁
        for (int i = 0; i < children.size(); i++) {
            LifecycleCallbacks child = ObjectUtils.get(children, i);
            if (child != null) {
                child.onDestroy();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {

        for (int i = 0; i < children.size(); i++) {
            LifecycleCallbacks child = ObjectUtils.get(children, i);
            if (child != null) {
                child.onSaveInstanceState(outState);
            }
        }
    }
}
