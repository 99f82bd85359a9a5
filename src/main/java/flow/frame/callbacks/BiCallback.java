/*
 * Receives two values at once; BiCallbacks.dispatch calls it and skips a null callback.
 */
package flow.frame.callbacks;

/**
 * 双参数回调
 */
public interface BiCallback<A, B> {
    void accept(A first, B second);
}
