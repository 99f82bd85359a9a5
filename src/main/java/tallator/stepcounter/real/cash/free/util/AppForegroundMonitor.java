/*
 * Counts started activities to tell whether the app is in the foreground: each start adds one and
 * each stop removes one. Listeners are told only when the count leaves zero or returns to it, and
 * they receive the activity that caused the change. There is a single shared instance, and
 * listeners are never removed.
 */
package tallator.stepcounter.real.cash.free.util;

import android.app.Activity;

import com.cs.bd.luckydog.core.util.ActivityLifecycleAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells whether the app has a started activity. App registers it as the activity lifecycle
 * callbacks; listeners hear the switch to the foreground and back, with the activity that made it.
 */
public class AppForegroundMonitor extends ActivityLifecycleAdapter {

    private static final AppForegroundMonitor instance = new AppForegroundMonitor();

    public static AppForegroundMonitor getInstance() {
        return instance;
    }

    /**
     * The list is copied on every write, so a listener can be added while others are being
     * notified without breaking the loop. A listener added twice is notified twice.
     */
    private final List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counts activities between onStart and onStop. When the app moves from one activity to
     * another, the count stays above zero as long as the next activity starts before the previous
     * one stops.
     */
    private int startedCount;

    private AppForegroundMonitor() {
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old count, so only the step from 0 to 1 notifies. A
        // second activity starting moves the count from 1 to 2 silently.
        if (startedCount++ == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onForeground(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The first check keeps a stop with no matching start from pushing the count below zero.
        if (startedCount > 0 && --startedCount == 0) {
            for (ForegroundListener listener : listeners) {
                listener.onBackground(activity);
            }
        }
    }

    public interface ForegroundListener {
        void onForeground(Activity activity);

        void onBackground(Activity activity);
    }
}
