package flow.frame.async;

import flow.frame.task.JobListener;

/**
 * Gets a failure both as onFailure and as onError.
 */
public class TaskCallback<T> extends JobListener<T> {
}
