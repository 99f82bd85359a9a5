/*
 * Adds an onError hook that receives every failure, after the inherited onFailure has been called.
 */
package flow.frame.task;

/**
 * {@link TaskListener} whose failure arrives as onError.
 */
public class JobListener<T> extends TaskListener<T> {
    @Override
    public void onFailure(Throwable t) {
        // The super call keeps TaskListener's onFailure in the path, so a subclass sees both.
        super.onFailure(t);
        onError(t);
    }

    public void onError(Throwable t) {
    }
}
