/*
 * Lets a caller pass an optional two-argument callback without its own null check; both arguments
 * go through unchanged.
 */
package flow.frame.callbacks;

/**
 * {@link BiCallback} 的空安全调用
 */
public class BiCallbacks {
    /**
     * A null callback is skipped.
     */
    public static <A, B> void dispatch(BiCallback<A, B> callback, A first, B second) {
        if (callback != null) {
            callback.accept(first, second);
        }
    }
}
