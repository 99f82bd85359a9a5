/*
 * Runs handle on the main thread once a delay has passed. Each sendDelayed first removes any
 * pending message, so a burst of calls leads to one handle call, delayDelayMillis after the last
 * one.
 */
package flow.frame.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 主线程延时处理：每次 sendDelayed 取代尚未到期的上一次
 */
public abstract class DelayedHandler extends Handler {
    /**
     * The only message code used, so removeMessages clears exactly this handler's pending run.
     */
    private static final int WHAT = 1;

    public DelayedHandler() {
        // Bound to the main looper, so handle always runs on the main thread, whichever thread
        // built the handler.
        super(Looper.getMainLooper());
    }

    public void sendDelayed(long delayMillis) {
        // Removing first restarts the timer: calls at 0 ms and 300 ms with a 500 ms delay give one
        // handle at 800 ms.
        removeMessages(WHAT);
        sendEmptyMessageDelayed(WHAT, delayMillis);
    }

    @Override
    public void handleMessage(Message msg) {
        handle(msg);
    }

    protected abstract void handle(Message msg);
}
