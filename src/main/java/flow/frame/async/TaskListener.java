/*
 * Funnels both outcomes into onDone, after the parent's own handling.
 */
package flow.frame.async;

/**
 * Gets the result as onDone, or null on failure.
 */
public class TaskListener<T> extends flow.frame.task.TaskListener<T> {
    @Override
    public void onSuccess(T result) {
        super.onSuccess(result);
        onDone(result);
    }

    @Override
    public void onFailure(Throwable t) {
        super.onFailure(t);
        // A failure reaches onDone as null, the same as a null success result.
        onDone(null);
    }

    public void onDone(T result) {
    }
}
