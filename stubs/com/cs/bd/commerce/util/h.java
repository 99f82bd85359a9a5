package com.cs.bd.commerce.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the maker's commerce utility SDK device id helper (obfuscated h): an id made once
 * per install and kept in the SDK's preferences.
 */
public final class h {
    private h() {
    }

    public static synchronized String b(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("commerce_util", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
