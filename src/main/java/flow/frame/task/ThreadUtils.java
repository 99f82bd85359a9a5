/*
 * Supplies a lazily made main-thread Handler and a lazily made shared thread pool. post always
 * queues on the main looper, while runOnMainThread runs at once when it can; Job relies on the
 * first for ordered delivery and on the second for onStart. Both holders use double-checked
 * locking on the class, with volatile fields so that another thread never sees a half-built
 * object.
 */
package flow.frame.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工具：主线程投递与后台执行
 */
public class ThreadUtils {
    private static volatile Handler mainHandler;
    private static volatile ExecutorService executor;

    public static boolean isMainThread() {
        // True only on the thread that owns the main looper.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * A handler on the main looper.
     */
    public static Handler getMainHandler() {
        // The unlocked check skips synchronization once the handler exists; the second check stops
        // two threads from both creating one.
        if (mainHandler == null) {
            synchronized (ThreadUtils.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    /**
     * Always queues the runnable on the main thread, even when called from it.
     */
    public static void post(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Runs at once when already on the main thread, otherwise queues it there.
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs synchronously, before this method returns.
        if (isMainThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    /**
     * The shared background executor. It grows as needed, since a task may wait on another task's
     * job (as a DataFetcher source does).
     */
    public static Executor defaultExecutor() {
        // The same double-checked pattern as getMainHandler, so every caller shares one pool.
        if (executor == null) {
            synchronized (ThreadUtils.class) {
                if (executor == null) {
                    final AtomicInteger count = new AtomicInteger();
                    // A cached pool adds a thread whenever all threads are busy and drops threads
                    // left idle.
                    executor = Executors.newCachedThreadPool(new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            // Names run flow-task-1, flow-task-2 and so on, counted across the
                            // whole process.
                            Thread thread = new Thread(r, "flow-task-" + count.incrementAndGet());
                            // Daemon threads do not keep the JVM alive when other threads end.
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
                }
            }
        }
        return executor;
    }
}
