/*
 * Tracks the host app's activities through the application's lifecycle callbacks, keeping a
 * started count and a resumed flag. Each resume and pause sets the flag first and then calls
 * onEvent, which only logs here and is the hook subclasses override. The started count lets
 * onEvent tell whether another activity is still started.
 */
package com.cs.bd.luckydog.core.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.cs.bd.luckydog.core.util.ActivityLifecycleAdapter;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

/**
 * Follows the host app's activities: whether one of them is resumed, and each resume and pause as
 * an event for subclasses.
 */
public class ActLifeListener extends ActivityLifecycleAdapter {

    public static final int EVENT_RESUME = 1;
    public static final int EVENT_PAUSE = 2;

    /**
     * volatile so that threads other than the main one read the latest value through isResumed.
     */
    private volatile boolean resumed;
    /**
     * Changed only in lifecycle callbacks, which Android calls on the main thread.
     */
    private int started;

    /**
     * Registers a listener with the application.
     *
     * @param resumed whether the app is taken to be in the foreground until the first event
     */
    public static ActLifeListener register(Application application, boolean resumed) {
        ActLifeListener listener = new ActLifeListener();
        // Set before registering, so a callback arriving right away is not overwritten by the
        // initial value.
        listener.resumed = resumed;
        application.registerActivityLifecycleCallbacks(listener);
        return listener;
    }

    public void register(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(this);
    }

    public boolean isResumed() {
        return resumed;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumed = true;
        // When activity A pauses before B starts, started is 1 and isContinued is false; once B
        // starts the count is 2, so B's resume reports true until A stops.
        onEvent(EVENT_RESUME, activity.getComponentName().getClassName(), activity.hasWindowFocus(), started > 1);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        resumed = false;
        onEvent(EVENT_PAUSE, activity.getComponentName().getClassName(), activity.hasWindowFocus(), started > 1);
    }

    /**
     * @param event       {@link #EVENT_RESUME} or {@link #EVENT_PAUSE}
     * @param className   the activity's class name
     * @param hasFocus    whether its window has the focus
     * @param isContinued whether another activity of the app is still started, so the app stays in
     *                    the foreground
     */
    public void onEvent(int event, String className, boolean hasFocus, boolean isContinued) {
        LuckyDogLog.logDebug("ActLifeListener", "onEvent: ", event, className, hasFocus, isContinued);
    }
}
