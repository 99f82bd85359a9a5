package com.cs.bd.luckydog.core.activity.base;

/**
 * 页面的数据处理组件，没有界面
 */
public class BasePresenter extends BaseFun {
}
