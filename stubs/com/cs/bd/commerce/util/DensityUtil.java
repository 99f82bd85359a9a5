package com.cs.bd.commerce.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Stand-in for the maker's commerce utility SDK DensityUtil: dp and sp to pixels, with the display
 * metrics of the context given to init (the system's until then).
 */
public final class DensityUtil {
    private static volatile DisplayMetrics sMetrics;

    private DensityUtil() {
    }

    public static void init(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    static DisplayMetrics metrics() {
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }

    /** Rounded to the nearest pixel: 8 dp at density 2.625 gives 21 px. */
    public static int dp2px(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int sp2px(float sp) {
        return Math.round(sp * metrics().scaledDensity);
    }
}
