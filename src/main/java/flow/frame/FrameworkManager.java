/*
 * Holds one process-wide application Context: init stores it and getContext returns it, so init
 * must run before any reader or they see null.
 */
package flow.frame;

import android.app.Application;
import android.content.Context;

/**
 * 保存框架使用的应用上下文
 */
public class FrameworkManager {
    private static final FrameworkManager INSTANCE = new FrameworkManager();
    /**
     * volatile so a context set by init on one thread is seen by getContext on other threads.
     */
    private volatile Context context;

    public static FrameworkManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application.getApplicationContext();
    }

    /**
     * @return the application context, or null before init
     */
    public Context getContext() {
        return context;
    }
}
