/*
 * Wraps one piece of blocking work. toTask turns it into a Task whose Void input is ignored and
 * whose run simply calls execute, so any exception from execute propagates out of run unchanged.
 */
package com.cs.bd.luckydog.core.action;

import flow.frame.task.Task;

/**
 * A piece of blocking work with a result, run in place by execute() or on the task machine
 * through toTask() (work in the background, result on the main thread).
 */
public abstract class AbstractAction<R> {

    public abstract R execute() throws Exception;

    public Task<Void, R> toTask() {
        return new Task<Void, R>() {
            @Override
            public R run(Void input) throws Exception {
                return AbstractAction.this.execute();
            }
        };
    }
}
