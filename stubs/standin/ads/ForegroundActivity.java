/*
 * Shared by the ad network stand-ins whose ads show without being handed an Activity (AdMob,
 * AppLovin, MoPub): once an SDK is started it follows the app's screens, so a full-screen ad can be
 * shown over the one in front.
 */
package standin.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ForegroundActivity {

    private static WeakReference<Activity> resumed = new WeakReference<>(null);
    private static Application watched;

    private ForegroundActivity() {
    }

    /** Starts following the app's screens; later calls for the same app do nothing. */
    public static synchronized void watch(Context context) {
        Application app = (Application) context.getApplicationContext();
        if (app == watched) {
            return;
        }
        watched = app;
        app.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityResumed(Activity activity) {
                        resumed = new WeakReference<>(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        if (resumed.get() == activity) {
                            resumed = new WeakReference<>(null);
                        }
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                    }
                });
    }

    /** The screen in front, or null when none is resumed. */
    public static Activity get() {
        return resumed.get();
    }
}
