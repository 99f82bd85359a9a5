/*
 * One state of an AdRequestContext. switchState fills tag and requester and then calls onStart
 * with the first switch argument; the load callbacks do nothing by default.
 */
package flow.frame.ad.requester;

import flow.frame.adbridge.AdContracts.AdPayload;

/**
 * requester 的一个状态。A state only reacts to the load events it expects; the others are
 * ignored.
 */
abstract class BaseRequester {

    String tag;
    AdRequestContext requester;

    public void onStart(Object arg) {
    }

    void onAdInfoFinish(AdPayload payload) {
    }

    void onFailed(int errorCode) {
    }

    abstract String getStateName();

    /**
     * A state changes the request's state only through AdRequestContext.switchState.
     */
    void switchState(Class<? extends BaseRequester> state, Object... args) {
        requester.switchState(state, args);
    }
}
