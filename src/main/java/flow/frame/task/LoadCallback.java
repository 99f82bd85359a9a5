package flow.frame.task;

/**
 * {@link TaskListener} whose failure arrives as onError.
 */
public class LoadCallback<T> extends JobListener<T> {
}
