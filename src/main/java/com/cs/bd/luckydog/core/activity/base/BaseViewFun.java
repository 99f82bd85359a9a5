/*
 * Components with a UI set their layout through the host presenter, and findViewById searches the
 * whole activity's view tree.
 */
package com.cs.bd.luckydog.core.activity.base;

import android.view.View;

/**
 * 带界面的功能组件：在宿主页面上设置布局并查找视图
 */
public class BaseViewFun extends BaseFun {

    public void setContentView(int layoutResId) {
        getActivityPresenter().setContentView(layoutResId);
    }

    public View findViewById(int id) {
        return getActivity().findViewById(id);
    }
}
