/*
 * Adds nothing to TaskListener; it is the same set of hooks.
 */
package flow.frame.task;

public class TaskCallback<T> extends TaskListener<T> {
}
