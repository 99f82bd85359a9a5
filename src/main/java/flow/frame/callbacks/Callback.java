/*
 * Receives one value; InstanceCache, for example, hands each new instance to one.
 */
package flow.frame.callbacks;

/**
 * 单参数回调
 */
public interface Callback<T> {
    void onCall(T param);
}
