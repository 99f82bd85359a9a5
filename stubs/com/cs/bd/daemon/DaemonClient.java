package com.cs.bd.daemon;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the maker's daemon (process keep-alive) SDK client. It keeps its config and writes
 * what it is handed to the app's log; it does not restart processes.
 */
public class DaemonClient {
    private static final String TAG = "DaemonClient";
    private static final DaemonClient INSTANCE = new DaemonClient();

    private DaemonConfig config;

    private DaemonClient() {
    }

    public static DaemonClient getInstance() {
        return INSTANCE;
    }

    public void prepare() {
        Log.d(TAG, "prepare");
    }

    public void setConfig(DaemonConfig config) {
        this.config = config;
    }

    public void init(Context context) {
        Log.d(TAG, "init " + context.getPackageName() + " " + config);
    }

    public void handleReceiverIntent(BroadcastReceiver receiver, Intent intent) {
        Log.d(TAG, "receiver " + receiver.getClass().getName() + " got " + intent);
    }

    public void handleServiceIntent(Service service, Intent intent) {
        Log.d(TAG, "service " + service.getClass().getName() + " got " + intent);
    }
}
