/*
 * AdLoader passes its loaded requester here; the array returns the put-back flag.
 */
package flow.frame.ad.callback;

/**
 * 使用已加载的广告：返回 true 表示已使用；putBacks[0] 置为 true 则广告放回，下次仍可使用。
 */
public interface AdConsumer<T> {

    boolean consume(T requester, boolean[] putBacks);
}
