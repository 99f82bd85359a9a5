/*
 * Start and reset state; its name reads IDLE in logs and toString.
 */
package flow.frame.ad.requester;

/**
 * 空闲：没有广告，也没有在加载。
 */
class IdleRequester extends BaseRequester {

    @Override
    String getStateName() {
        return "IDLE";
    }
}
