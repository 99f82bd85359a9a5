package com.cs.bd.luckydog.core.activity.base;

/**
 * 页面视图服务的标记接口，由子presenter实现，其它子presenter通过getService查找
 */
public interface BaseView {
}
