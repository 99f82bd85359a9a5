/*
 * Converts between dp and pixels and reads the screen width from the system display metrics, so
 * callers need no Context.
 */
package flow.frame.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸换算，使用系统显示参数，无需 Context
 */
public class DisplayUtils {
    private static DisplayMetrics metrics() {
        // Resources.getSystem gives system-wide metrics, not those of any app Resources.
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        // Rounded to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28.
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int pxToDp(int px) {
        // 100 px at density 3 is 33.3, which gives 33.
        return Math.round(px / metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }
}
