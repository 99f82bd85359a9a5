package com.cs.bd.commerce.util;

/**
 * Stand-in for the maker's commerce utility SDK DisplayUtil: dp to pixels, as DensityUtil.
 */
public final class DisplayUtil {
    private DisplayUtil() {
    }

    public static int dip2px(float dp) {
        return DensityUtil.dp2px(dp);
    }
}
