package com.cs.bd.commerce.util.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's commerce utility SDK ThreadExecutor: runs work on a background pool or
 * on the main thread.
 */
public final class ThreadExecutor {
    private static final ThreadExecutor INSTANCE = new ThreadExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadExecutor() {
    }

    public static ThreadExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        pool.execute(runnable);
    }

    public void runOnMainThread(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
