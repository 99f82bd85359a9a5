/*
 * Returns the shared AppPreferences backed by the config_main_v1 file, with the application
 * instance as context.
 */
package tallator.stepcounter.real.cash.free.config;

import tallator.stepcounter.real.cash.free.App;

public class ConfigProvider {
    public static AppPreferences getAppPreferences() {
        return AppPreferences.getInstance(App.getInstance(), "config_main_v1");
    }
}
