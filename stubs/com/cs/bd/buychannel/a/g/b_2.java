package com.cs.bd.buychannel.a.g;

import android.content.Context;

/**
 * Stand-in for the maker's buy-channel SDK helper (obfuscated a.g.b_2): the buy channel kept by
 * the SDK, "" before init.
 */
public final class b_2 {
    private b_2() {
    }

    public static String b(Context context) {
        return com.cs.bd.buychannel.d.a(context).b(context).getString("buy_channel", "");
    }
}
