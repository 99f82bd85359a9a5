/*
 * Runs one task once on an executor and hands its outcome to listeners on the main thread. start
 * fires onStart on the main thread, then submits the work; the worker stores a Result, posts
 * deliver to the main handler and only then releases the latch that get waits on. cancel only sets
 * a flag that onStart and deliver check before each listener, so the task itself keeps running.
 * Listeners may be added from any thread; one added after a pass over the list has begun is not
 * called in that pass.
 */
package flow.frame.task;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

/**
 * 一次任务执行：在执行器上运行任务，结果在主线程分发给监听
 *
 * @param <I>    输入
 * @param <Prog> 进度
 * @param <O>    输出
 */
public class Job<I, Prog, O> {
    private final Task<I, O> task;
    private final I input;
    private final Executor executor;
    /**
     * Copy-on-write lets listeners be added from any thread while the main thread iterates a
     * snapshot.
     */
    private final List<TaskListener<? super O>> listeners = new CopyOnWriteArrayList<>();
    /**
     * Counted down once, after the result is stored and its delivery posted.
     */
    private final CountDownLatch done = new CountDownLatch(1);
    /**
     * Written on the executor thread, read by get after the latch opens.
     */
    private volatile Result result;
    private volatile boolean started;
    /**
     * Set from any thread and read on the main thread before each listener call.
     */
    private volatile boolean cancelled;

    Job(Task<I, O> task, I input, Executor executor) {
        this.task = task;
        this.input = input;
        this.executor = executor;
    }

    /**
     * A null listener is skipped.
     */
    public Job<I, Prog, O> addListener(TaskListener<? super O> listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        return this;
    }

    /**
     * Calls onStart on the main thread, then runs the task on the executor. A job runs once.
     */
    public synchronized Job<I, Prog, O> start() {
        // start is synchronized, so of two racing calls only one gets past this check.
        if (started) {
            throw new IllegalStateException("Job already started");
        }
        started = true;
        // Called on the main thread, onStart runs right here, before the work is even submitted.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                for (TaskListener<? super O> listener : listeners) {
                    if (!cancelled) {
                        listener.onStart();
                    }
                }
            }
        });
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Result r = new Result();
                // Throwable, errors included, is caught, so a failing task still reaches onFailure
                // and onComplete.
                try {
                    r.value = task.run(input);
                } catch (Throwable t) {
                    r.error = t;
                }
                result = r;
                // Queued before get() is released, so a caller of get() finds the delivery queued.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(r);
                    }
                });
                // get returns once the delivery is queued, not once listeners have run.
                done.countDown();
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    private void deliver(Result r) {
        // Each listener gets onSuccess or onFailure and then its own onComplete before the next
        // one starts, in the order they were added.
        for (TaskListener<? super O> listener : listeners) {
            // Checked before every listener, so a cancel made inside one listener's callback stops
            // all later ones.
            if (cancelled) {
                return;
            }
            if (r.error == null) {
                listener.onSuccess((O) r.value);
            } else {
                listener.onFailure(r.error);
            }
            listener.onComplete();
        }
    }

    /**
     * Listeners not yet called are not called any more; the task itself runs on.
     */
    public void cancel() {
        cancelled = true;
    }

    /**
     * Blocks until the task has run.
     *
     * @return the {@link Result}
     */
    public Object get() throws InterruptedException {
        // Waits for the task, not for delivery; called on the main thread it can block while the
        // work is running.
        done.await();
        return result;
    }

    /**
     * Holds one run's outcome: on success error stays null, and value may itself be null.
     */
    public static class Result {
        /**
         * The task's output, null when it failed.
         */
        public Object value;
        public Throwable error;
    }
}
