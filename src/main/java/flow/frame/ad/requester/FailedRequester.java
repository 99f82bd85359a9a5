/*
 * State after a failed load; loadAd accepts it like IDLE.
 */
package flow.frame.ad.requester;

/**
 * 加载失败：可以重新加载。
 */
class FailedRequester extends BaseRequester {

    @Override
    String getStateName() {
        return "FAILED";
    }
}
