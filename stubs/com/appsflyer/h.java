package com.appsflyer;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the traffic-statistics (attribution) SDK entry, obfuscated h. No attribution service
 * is asked: it keeps the settings it is given and writes each start to the app's log.
 */
public final class h {
    private static final h INSTANCE = new h();

    private String customerUserId;
    private String channel;
    private boolean flagA;
    private boolean flagB;
    private int mode;

    private h() {
    }

    public static h a() {
        return INSTANCE;
    }

    public synchronized void c(String customerUserId) {
        this.customerUserId = customerUserId;
    }

    public synchronized void a(String channel) {
        this.channel = channel;
    }

    public synchronized void a(boolean flag) {
        this.flagA = flag;
    }

    public synchronized void b(boolean flag) {
        this.flagB = flag;
    }

    public synchronized void a(int mode) {
        this.mode = mode;
    }

    /** Starts tracking for this app with the settings given so far. */
    public synchronized void a(Context context) {
        Log.i("AppsFlyer", "start package=" + context.getPackageName() + " customerUserId=" + customerUserId
                + " channel=" + channel + " flagA=" + flagA + " flagB=" + flagB + " mode=" + mode);
    }
}
