package com.cs.bd.luckydog.core.statistic;

import android.content.Context;

import flow.frame.adbridge.StatisticsManager;

public abstract class BaseStatistic {

    /**
     * 统计工具类
     *
     * @param context
     * @param tableId
     * @param featureId
     * @param uploadStr 具体日志字符串内容
     * @param keys
     */
    protected static void sendStatistic(final Context context, int tableId, int featureId, final StringBuffer uploadStr,
    									final Object... keys) {
    	
    	// Every statistic line funnels through this one call; uploadStr is the already-joined log
    	// line and keys are passed on as given.
    	StatisticsManager.getInstance(context).upload(context, tableId, featureId, uploadStr, keys);

    }
    
}
