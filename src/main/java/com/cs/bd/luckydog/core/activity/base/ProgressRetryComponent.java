/*
 * Page service behind BaseFun's execute methods: one progress controller for every running task,
 * plus a prompt that reruns the failed work.
 */
package com.cs.bd.luckydog.core.activity.base;

import flow.frame.base.ShowController;
import flow.frame.callbacks.Callback;

/**
 * 页面服务：任务执行时的进度提示，以及失败后的重试提示
 */
public interface ProgressRetryComponent {

    ShowController getProgress();

    /**
     * Shows the retry prompt; retry is called when the user asks to try again.
     */
    void showRetry(Callback<Void> retry);
}
