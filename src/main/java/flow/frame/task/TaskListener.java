/*
 * Every hook does nothing by default, so a subclass overrides only the events it needs.
 */
package flow.frame.task;

/**
 * 任务监听，所有回调都在主线程。成功或失败之后总会调用 onComplete
 */
public class TaskListener<T> {
    public void onStart() {
    }

    public void onSuccess(T result) {
    }

    public void onFailure(Throwable t) {
    }

    public void onComplete() {
    }
}
