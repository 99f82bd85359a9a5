/*
 * An empty subclass of flow.frame.task.TaskListener, exposed under this package.
 */
package flow.frame.async;

public class ResultCallback<T> extends flow.frame.task.TaskListener<T> {
}
