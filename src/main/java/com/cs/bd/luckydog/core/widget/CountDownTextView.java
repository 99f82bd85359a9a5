package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import flow.frame.callbacks.Callback;
import flow.frame.callbacks.Callbacks;
import flow.frame.callbacks.ValueCallback;

/**
 * A text that counts down: it shows the time left, through the formatter (whole seconds without
 * one), each second, and calls the complete callback when the time is up.
 */
public class CountDownTextView extends AppCompatTextView {

    private final Runnable tick = this::tick;
    private ValueCallback<Long, String> formatter;
    private Callback<CountDownTextView> completeCallback;
    /**
     * When the count ends, on the uptime clock; -1 while not counting.
     */
    private long endTime = -1;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops a running count without calling back.
     */
    public void reset() {
        removeCallbacks(tick);
        endTime = -1;
    }

    public void prepare() {
        reset();
    }

    public void setFormatter(ValueCallback<Long, String> formatter) {
        this.formatter = formatter;
    }

    public void setCompleteCallback(Callback<CountDownTextView> completeCallback) {
        this.completeCallback = completeCallback;
    }

    public void start(long millis) {
        removeCallbacks(tick);
        endTime = SystemClock.uptimeMillis() + millis;
        tick();
    }

    public boolean isCounting() {
        return endTime != -1;
    }

    private void tick() {
        long left = endTime - SystemClock.uptimeMillis();
        if (left <= 0) {
            endTime = -1;
            Callbacks.dispatch(completeCallback, this);
            return;
        }
        setText(formatter != null ? formatter.apply(left) : String.valueOf(left / 1000));
        // The next tick falls on the next whole second left.
        postDelayed(tick, left % 1000 == 0 ? 1000 : left % 1000);
    }
}
