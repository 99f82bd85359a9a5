/*
 * Maps one value to a result; ObjectUtils.filter uses it with Boolean results to choose which
 * elements stay.
 */
package flow.frame.callbacks;

/**
 * 带返回值的回调
 */
public interface ValueCallback<T, R> {
    R apply(T param);
}
