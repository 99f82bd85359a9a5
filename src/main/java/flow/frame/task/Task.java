/*
 * Subclasses supply run, the blocking work, and a Builder turns one run of it into a started Job.
 * The builder collects an executor, a listener, a progress indicator and a lifecycle owner; every
 * start or execute creates a fresh Job and registers, in this order, the progress listener, the
 * caller's listener and a child group on the owner. Many builder methods are aliases of bind,
 * progress or listener, and the thread-choice methods change nothing, since work always runs on
 * the executor and delivery always comes on the main thread.
 */
package flow.frame.task;

import java.util.concurrent.Executor;

import flow.frame.activity.LifecycleCallbacks;
import flow.frame.activity.LifecycleGroup;
import flow.frame.base.ShowController;

/**
 * 把输入 I 转换为输出 O 的任务。工作在执行器上运行，结果在主线程送达
 */
public abstract class Task<I, O> {

    /**
     * Runs on an executor thread; anything thrown becomes the Result's error and goes to
     * onFailure.
     */
    public abstract O run(I input) throws Exception;

    /**
     * @return a job not yet started, run with a null input
     */
    public Job<I, Void, O> execute(Executor executor) {
        // Unlike the builder path, nothing is attached: the caller must add listeners and call
        // start.
        return new Job<>(this, null, executor);
    }

    /**
     * Each call returns a new builder, so settings from one builder never reach another.
     */
    public Builder<I, O> builder() {
        return new Builder<>(this);
    }

    public Builder<I, O> createTask() {
        return builder();
    }

    public Builder<I, O> setup() {
        return builder();
    }

    public Builder<I, O> toTask() {
        return builder();
    }

    /**
     * Shortcut for builder().setExecutor; the result is a builder, not a job.
     */
    public Builder<I, O> setExecutor(Executor executor) {
        return builder().setExecutor(executor);
    }

    /**
     * Sets up one run: lifecycle binding, a progress indicator, the listener.
     */
    public static class Builder<I, O> {
        private final Task<I, O> task;
        /**
         * Unless replaced, work goes to the shared cached pool from ThreadUtils.
         */
        private Executor executor = ThreadUtils.defaultExecutor();
        private TaskListener<? super O> listener;
        private ShowController progress;
        private LifecycleCallbacks owner;
        /**
         * Read only when owner is set; false lets the listener still receive the result after
         * destruction.
         */
        private boolean cancelOnDestroy;

        Builder(Task<I, O> task) {
            this.task = task;
        }

        /**
         * Binds the run to a presenter: when it is destroyed the progress is dismissed and, with
         * cancelOnDestroy, the listener is no longer called.
         */
        public Builder<I, O> bind(LifecycleCallbacks owner, boolean cancelOnDestroy) {
            // Stored until run; calling it again replaces the owner rather than adding a second
            // one.
            this.owner = owner;
            this.cancelOnDestroy = cancelOnDestroy;
            return this;
        }

        public Builder<I, O> bindTo(LifecycleCallbacks owner, boolean cancelOnDestroy) {
            return bind(owner, cancelOnDestroy);
        }

        public Builder<I, O> attach(LifecycleCallbacks owner, boolean cancelOnDestroy) {
            return bind(owner, cancelOnDestroy);
        }

        public Builder<I, O> execute(LifecycleCallbacks owner, boolean cancelOnDestroy) {
            return bind(owner, cancelOnDestroy);
        }

        /**
         * A scope ends the run's delivery when it is destroyed.
         */
        public Builder<I, O> setScope(LifecycleCallbacks scope) {
            // The same as bind with cancelOnDestroy true.
            return bind(scope, true);
        }

        /**
         * Shown when the run starts and dismissed before the result is delivered. Null shows
         * nothing.
         */
        public Builder<I, O> progress(ShowController progress) {
            // Read by each run, so one builder started twice shows the same indicator for both
            // jobs.
            this.progress = progress;
            return this;
        }

        public Builder<I, O> withLoading(ShowController progress) {
            return progress(progress);
        }

        public Builder<I, O> bindProgress(ShowController progress) {
            return progress(progress);
        }

        public Builder<I, O> setLoadingController(ShowController progress) {
            return progress(progress);
        }

        public Builder<I, O> setLoadingHook(ShowController progress) {
            return progress(progress);
        }

        /**
         * A null listener is allowed: Job.addListener drops it and only the progress hooks remain.
         */
        public Builder<I, O> listener(TaskListener<? super O> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<I, O> setCallback(TaskListener<? super O> listener) {
            return listener(listener);
        }

        public Builder<I, O> setListener(TaskListener<? super O> listener) {
            return listener(listener);
        }

        public Builder<I, O> setExecutor(Executor executor) {
            // A null executor is accepted here but makes Job.start fail when it submits the work.
            this.executor = executor;
            return this;
        }

        /**
         * The work runs on the executor already; kept for callers that say so.
         */
        public Builder<I, O> runInBackground() {
            // Returns the builder unchanged.
            return this;
        }

        /**
         * Results are delivered on the main thread already; kept for callers that say so.
         */
        public Builder<I, O> onUiThread() {
            return this;
        }

        public Builder<I, O> deliverOnMain() {
            return this;
        }

        public Builder<I, O> callbackOnMainThread() {
            return this;
        }

        /**
         * Runs the task with a null input.
         */
        public Job<I, Void, O> start() {
            return run(null);
        }

        /**
         * Runs the task with the first input, or null when none is given.
         */
        @SafeVarargs
        public final Job<I, Void, O> execute(I... input) {
            // Extra inputs are ignored: execute(a, b) runs the task with a alone, and execute()
            // with null.
            return run(input != null && input.length > 0 ? input[0] : null);
        }

        /**
         * Each call builds and starts a new Job, so one builder can start the same task many
         * times.
         */
        private Job<I, Void, O> run(I input) {
            final Job<I, Void, O> job = new Job<>(task, input, executor);
            // Copied into a local for the anonymous listener; a later progress call on the builder
            // does not reach this job.
            final ShowController progress = this.progress;
            if (progress != null) {
                // Added before the caller's listener, so its onComplete dismisses the indicator
                // before the caller's onSuccess or onFailure runs.
                job.addListener(new TaskListener<O>() {
                    @Override
                    public void onStart() {
                        // Checking first keeps a shared indicator from being shown twice when two
                        // jobs overlap.
                        if (!progress.isShowing()) {
                            progress.show();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                });
            }
            job.addListener(listener);
            if (owner != null) {
                // Captured now, so a later bind on this builder does not change this job's
                // behaviour.
                final boolean cancel = cancelOnDestroy;
                // A new child group per run; on destroy it may cancel the job and always dismisses
                // a visible indicator, which a cancelled job never reaches through onComplete.
                owner.addChild(new LifecycleGroup() {
                    @Override
                    public void onDestroy() {
                        super.onDestroy();
                        if (cancel) {
                            job.cancel();
                        }
                        if (progress != null && progress.isShowing()) {
                            progress.dismiss();
                        }
                    }
                });
            }
            // Listeners and the owner hook are all in place before start, so onStart reaches each
            // of them.
            return job.start();
        }
    }
}
