package com.cs.bd.commerce.util.io;

/**
 * Stand-in for the maker's commerce utility SDK StringUtils.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }
}
