/*
 * Opens the feedback screen as a host activity whose work is split across three child presenters:
 * the text form, the image page, and the presenter that sends the request.
 */
package com.cs.bd.luckydog.core.activity.feedback;

import android.app.Activity;
import android.content.Context;

import flow.frame.activity.ChildPresenter;
import flow.frame.activity.HostPresenter;

import java.util.List;

/**
 * 反馈流程Activity
 */
public class FeedbackFlowActivity extends HostPresenter {

    public static void launch(Context context) {
        dispatchIntent(context, createIntent(context, FeedbackFlowActivity.class));
    }

    /**
     * FeedbackPage sets the layout that FeedbackImagePage later searches with findView, so the
     * image page relies on that view already existing when its onCreate runs.
     */
    @Override
    protected void collectChildren(Activity activity, Context context, List<ChildPresenter> presenters) {
        super.collectChildren(activity, context, presenters);
        presenters.add(new FeedbackPage());
        presenters.add(new FeedbackImagePage());
        presenters.add(new FeedbackPresenter());
    }
}
