package com.cs.bd.buychannel;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's buy-channel SDK entry (obfuscated c_2). No attribution service is asked:
 * at init the buy channel is the earlier install's one when the setting carries it, else the one
 * kept from an earlier run, else "organic". It is kept in the SDK's preferences (d) and told to
 * the listeners registered by then.
 */
public final class c_2 {
    static final String KEY_BUY_CHANNEL = "buy_channel";
    private static final String TAG = "buychannelsdk";
    private static volatile boolean sDebug;
    private static final List<i> sListeners = new ArrayList<>();

    private c_2() {
    }

    /** Turns the SDK's log on. */
    public static void a() {
        sDebug = true;
    }

    public static void a(Application application, g setting) {
        String kept = d.a(application).b(application).getString(KEY_BUY_CHANNEL, null);
        String channel = setting.oldBuyChannel != null ? setting.oldBuyChannel : kept != null ? kept : "organic";
        d.a(application).b(application).edit().putString(KEY_BUY_CHANNEL, channel).apply();
        if (sDebug) {
            Log.d(TAG, "init " + setting + " buyChannel=" + channel);
        }
        List<i> listeners;
        synchronized (sListeners) {
            listeners = new ArrayList<>(sListeners);
        }
        for (i listener : listeners) {
            listener.a(channel);
        }
    }

    public static void a(Application application, i listener) {
        synchronized (sListeners) {
            sListeners.add(listener);
        }
    }

    /** The current buy channel; its channel is null before init. */
    public static com.cs.bd.buychannel.a.c.a_2 a(Context context) {
        return new com.cs.bd.buychannel.a.c.a_2(d.a(context).b(context).getString(KEY_BUY_CHANNEL, null));
    }
}
