package com.cs.bd.commerce.util;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

/**
 * Stand-in for the maker's commerce utility SDK alarm (obfuscated b_2): timers by id on the main
 * thread, each firing once after its first delay and then every interval while repeating, until
 * cancelled. Scheduling an id again replaces its timer.
 */
public final class b_2 {

    /** Called on the main thread each time a timer fires, with its id. */
    public interface b_3 {
        void a(int timerId);
    }

    private final String moduleName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<Runnable> timers = new SparseArray<>();

    b_2(String moduleName) {
        this.moduleName = moduleName;
    }

    /** Cancels the timer with this id; an unknown id does nothing. */
    public synchronized void a(int timerId) {
        Runnable timer = timers.get(timerId);
        if (timer != null) {
            handler.removeCallbacks(timer);
            timers.remove(timerId);
        }
    }

    public synchronized void a(final int timerId, long firstDelayMillis, final long intervalMillis,
                               final boolean repeat, final b_3 listener) {
        a(timerId);
        Runnable timer = new Runnable() {
            @Override
            public void run() {
                synchronized (b_2.this) {
                    if (timers.get(timerId) != this) {
                        return;
                    }
                    if (repeat) {
                        handler.postDelayed(this, intervalMillis);
                    } else {
                        timers.remove(timerId);
                    }
                }
                LogUtils.d("CommerceAlarm", moduleName + " timer " + timerId + " fired");
                listener.a(timerId);
            }
        };
        timers.put(timerId, timer);
        handler.postDelayed(timer, Math.max(0, firstDelayMillis));
    }
}
