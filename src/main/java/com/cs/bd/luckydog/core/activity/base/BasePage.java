/*
 * A section of a page that works on its host activity's views; getScope returns the section itself
 * as the lifecycle that tasks bind to.
 */
package com.cs.bd.luckydog.core.activity.base;

import android.view.View;

import flow.frame.activity.LifecycleCallbacks;

/**
 * 页面片段：一个页面内的一块界面和它的逻辑
 */
public class BasePage extends BaseViewFun {

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Tasks run in this scope stop delivering once the page is destroyed.
     */
    public LifecycleCallbacks getScope() {
        return this;
    }
}
