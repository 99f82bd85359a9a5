package com.cs.bd.commerce.util;

import android.content.Context;

/**
 * Stand-in for the maker's commerce utility SDK DrawUtils: dp to pixels, as DensityUtil.
 */
public final class DrawUtils {
    private DrawUtils() {
    }

    public static void init(Context context) {
        DensityUtil.init(context);
    }

    public static int dip2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
