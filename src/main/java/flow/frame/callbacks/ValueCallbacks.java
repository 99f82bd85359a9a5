/*
 * Invokes an optional mapping callback, so a missing callback yields null instead of a
 * NullPointerException.
 */
package flow.frame.callbacks;

/**
 * {@link ValueCallback} 的空安全调用
 */
public class ValueCallbacks {
    /**
     * @return the callback's value, or null when the callback is null
     */
    public static <T, R> R invoke(ValueCallback<T, R> callback, T param) {
        return callback != null ? callback.apply(param) : null;
    }
}
