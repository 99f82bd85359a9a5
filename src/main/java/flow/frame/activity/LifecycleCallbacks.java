/*
 * Contract for nodes in a lifecycle tree: a node can be attached under a parent, take children,
 * and receive activity lifecycle events, which LifecycleGroup passes down to its children.
 */
package flow.frame.activity;

import android.os.Bundle;

/**
 * 生命周期回调定义
 *
 */
public interface LifecycleCallbacks
{
    // 父子组件绑定方法
    void attachParent(LifecycleCallbacks parent);
    // 组件能够添加子组件，一个组件的子组件，依附于本组件的生命周期
    void addChild(LifecycleCallbacks child);
    // 生命周期方法
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onSaveInstanceState(Bundle outState);

    void onDestroy();
}
