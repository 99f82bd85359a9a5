/*
 * A coin tile whose three text views are found after inflation and then filled by the setters: a
 * "+N" coin amount, a title from a string resource, and a countdown that appears once
 * startCountDown is called. The setters need onFinishInflate to have run first, because the child
 * views are null until then.
 */
package tallator.stepcounter.real.cash.free.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cs.bd.luckydog.core.widget.CountDownTextView;

import flow.frame.callbacks.Callback;

import tallator.stepcounter.cash.free.real.R;

import java.util.Locale;

/**
 * A coin on the daily coin wall: the coins it pays, the task's title and, while the task runs,
 * the time left (mm:ss). The complete callback gets the countdown text when the time is up.
 */
public class CoinRewardView extends LinearLayout {

    private TextView coinView;
    private TextView descView;
    private CountDownTextView countDownView;

    public CoinRewardView(Context context) {
        this(context, null);
    }

    public CoinRewardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        coinView = findViewById(R.id.textView_coinReward_coin);
        descView = findViewById(R.id.textView_coinReward_desc);
        countDownView = findViewById(R.id.countDownTextView_coinReward);
        // Remaining milliseconds are rounded up to whole seconds, so the text reads 00:00 only
        // when the time is up. For example, 61001 ms gives 62 s, shown as 01:02, and 1 ms shows
        // 00:01.
        countDownView.setFormatter(left -> {
            long seconds = (left + 999) / 1000;
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        });
    }

    public void setCompleteCallback(Callback<CountDownTextView> callback) {
        countDownView.setCompleteCallback(callback);
    }

    public void setCoinCount(int count) {
        // A count of 30 shows as "+30". A negative count keeps its own sign after the plus, as in
        // "+-5".
        coinView.setText("+" + count);
    }

    public void setDescText(int resId) {
        descView.setText(resId);
    }

    public void startCountDown(long millis) {
        // The countdown view is made visible before it starts, so the time left appears from the
        // first tick.
        countDownView.setVisibility(View.VISIBLE);
        countDownView.start(millis);
    }

    public boolean isCountingDown() {
        return countDownView.isCounting();
    }
}
