/*
 * Presenter for a failed initialization: after passing onCreate to any children and logging, it
 * finishes the activity immediately.
 */
package flow.frame.activity;

import android.os.Bundle;

import flow.frame.util.FlowLog;

/**
 * 异常初始化状态时使用的presenter，创建后直接结束页面。
 */
public class FailFastPresenter extends ActivityPresenter
{
    public static final String TAG = "e";

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FlowLog.log(TAG, "onCreate: 异常初始化状态，直接结束");

        // 直接结束
        finish();
    }
}
