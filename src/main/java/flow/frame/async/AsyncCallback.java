/*
 * Adds nothing to flow.frame.task.TaskListener; it only exposes it in this package.
 */
package flow.frame.async;

public class AsyncCallback<T> extends flow.frame.task.TaskListener<T> {
}
