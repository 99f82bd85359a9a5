package tallator.stepcounter.real.cash.free;

import android.app.Application;
import android.content.Context;

/**
 * The application. Its instance is set in attachBaseContext, before any onCreate reads it.
 */
public class App extends Application {
    private static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }
}
