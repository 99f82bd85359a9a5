/*
 * Switches among three states by visibility alone. The constructor adds a spinner and an error
 * text as hidden, centered children, and show then hides or reveals every child. Children added
 * later, from XML or code, count as content, so showContent reveals all of them and either state
 * view hides them.
 */
package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import flow.frame.callbacks.Callback;
import flow.frame.callbacks.Callbacks;

import tallator.stepcounter.cash.free.real.R;

/**
 * Shows its own children (the content), a loading spinner or an error text with a retry tap. It
 * starts on the content.
 */
public class StateLayout extends FrameLayout {

    private final ProgressBar loadingView;
    private final TextView errorView;

    public StateLayout(Context context) {
        this(context, null);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, params);
        errorView = new TextView(context);
        errorView.setText(R.string.state_error_retry);
        errorView.setVisibility(GONE);
        // A copy of the params is passed so that the two views do not share one params object.
        addView(errorView, new LayoutParams(params));
    }

    public void setOnRetryListener(Callback<Void> listener) {
        // Each call replaces the previous retry listener on the error text.
        errorView.setOnClickListener(v -> Callbacks.dispatch(listener, null));
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showError() {
        show(errorView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * Shows the given state view alone, or the content children when it is null.
     */
    private void show(View stateView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loadingView || child == errorView;
            // Example: showError hides the spinner and every content child and shows only the
            // error text, while showContent hides both state views.
            child.setVisibility(stateView == null ? (isState ? GONE : VISIBLE) : (child == stateView ? VISIBLE : GONE));
        }
    }
}
