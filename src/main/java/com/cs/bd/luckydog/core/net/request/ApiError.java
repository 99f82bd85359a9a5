/*
 * Carries the server's numeric error code; its message takes the form "code: msg".
 */
package com.cs.bd.luckydog.core.net.request;

/**
 * An error answer of the server, with its code (10010: not enough to pay from, 10014: over the
 * limit).
 */
public class ApiError extends Exception {

    private final int mCode;

    public ApiError(int code, String message) {
        super(code + ": " + message);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    /**
     * Whether the throwable, or one of its causes, is a server error with this code.
     */
    public static boolean hasCode(Throwable t, int code) {
        // Walks the cause chain, so a server error wrapped in another exception still matches.
        // Example: a RuntimeException caused by ApiError 10014 matches 10014.
        for (; t != null; t = t.getCause()) {
            if (t instanceof ApiError && ((ApiError) t).mCode == code) {
                return true;
            }
        }
        return false;
    }
}
