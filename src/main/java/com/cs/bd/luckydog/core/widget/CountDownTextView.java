/*
 * start sets an end time on the uptime clock and runs the tick at once. Each tick either shows the
 * time left and reposts itself, or, at the end, calls reset and fires the complete callback.
 * prepare must run first for the idle text to come back, and an endAt of 0 marks the view as idle.
 */
package com.cs.bd.luckydog.core.widget;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import flow.frame.callbacks.Callback;
import flow.frame.callbacks.Callbacks;
import flow.frame.callbacks.ValueCallback;

/**
 * A text that counts down: it shows the time left, formatted, each second, and when the time is up
 * shows its own text again and calls the complete callback.
 */
public class CountDownTextView extends TextView {

    private CharSequence idleText;
    private ValueCallback<Long, String> formatter;
    private Callback<CountDownTextView> completeCallback;
    private long endAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // uptimeMillis stops during deep sleep, so time spent asleep is not counted down.
            long left = endAt - SystemClock.uptimeMillis();
            if (left <= 0) {
                reset();
                Callbacks.dispatch(completeCallback, CountDownTextView.this);
            } else {
                // Without a formatter, the seconds round up: 1500 ms left shows 2, and 1000 ms
                // shows 1.
                setText(formatter != null ? formatter.apply(left) : String.valueOf((left + 999) / 1000));
                // The next tick waits until the next whole-second boundary. Example: with 2300 ms
                // left, it shows 3 and waits 300 ms, then shows 2.
                postDelayed(this, left % 1000 == 0 ? 1000 : left % 1000);
            }
        }
    };

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the current text to show whenever no count down runs.
     */
    public void prepare() {
        idleText = getText();
    }

    /**
     * @param formatter the text for the milliseconds left
     */
    public void setFormatter(ValueCallback<Long, String> formatter) {
        this.formatter = formatter;
    }

    public void setCompleteCallback(Callback<CountDownTextView> completeCallback) {
        this.completeCallback = completeCallback;
    }

    public void start(long millis) {
        // Removing any pending tick first means a restart keeps a single chain of ticks.
        removeCallbacks(tick);
        endAt = SystemClock.uptimeMillis() + millis;
        // With zero or a negative time, this first tick completes at once.
        tick.run();
    }

    /**
     * Stops a count down without calling back, and shows the kept text.
     */
    public void reset() {
        removeCallbacks(tick);
        endAt = 0;
        if (idleText != null) {
            setText(idleText);
        }
    }

    public boolean isCounting() {
        return endAt != 0;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(tick);
    }
}
