/*
 * Lets a caller pass an optional one-argument callback without checking it for null first.
 */
package flow.frame.callbacks;

/**
 * {@link Callback} 的空安全调用
 */
public class Callbacks {
    /**
     * A null callback is skipped.
     */
    public static <T> void dispatch(Callback<T> callback, T param) {
        if (callback != null) {
            callback.onCall(param);
        }
    }
}
