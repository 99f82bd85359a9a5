/*
 * Reads integer debug settings from the private local_config preferences file. It gets its Context
 * from FrameworkManager, and before that has one every read returns the default.
 */
package flow.frame.util;

import android.content.Context;

import flow.frame.FrameworkManager;

/**
 * 本地调试配置：保存在应用私有的 local_config 偏好文件中，用于覆盖线上配置
 */
public class LocalConfig {
    /**
     * @return the stored value, or def when none is stored or the framework has no context yet
     */
    public static int getInt(String key, int def) {
        Context context = FrameworkManager.getInstance().getContext();
        if (context == null) {
            return def;
        }
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences("local_config", Context.MODE_PRIVATE).getInt(key, def);
    }
}
