package com.cs.bd.commerce.util;

import android.content.Context;

/**
 * Stand-in for the maker's commerce utility SDK ContextHolder: keeps the application context.
 */
public final class ContextHolder {
    private static volatile Context sContext;

    private ContextHolder() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }
}
