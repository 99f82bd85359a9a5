package com.cs.bd.buychannel;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stand-in for the maker's buy-channel SDK preferences holder (obfuscated d): the SDK's own
 * preferences file, where it keeps the buy channel and where "oldUserMsg" is read.
 */
public final class d {
    private static d sInstance;

    private d() {
    }

    public static synchronized d a(Context context) {
        if (sInstance == null) {
            sInstance = new d();
        }
        return sInstance;
    }

    public SharedPreferences b(Context context) {
        return context.getSharedPreferences("buychannel_sdk", Context.MODE_PRIVATE);
    }
}
