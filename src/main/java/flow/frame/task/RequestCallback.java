package flow.frame.task;

/**
 * {@link TaskListener} whose failure arrives as onError.
 */
public class RequestCallback<T> extends JobListener<T> {
}
