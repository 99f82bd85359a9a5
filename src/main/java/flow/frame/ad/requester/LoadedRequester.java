/*
 * Entered with the AdRecord as argument; its onStart stores the record on the request through
 * fill.
 */
package flow.frame.ad.requester;

/**
 * 已加载：持有广告记录，直到被清除。
 */
class LoadedRequester extends BaseRequester {

    @Override
    public void onStart(Object record) {
        super.onStart(record);
        requester.fill((AdRecord) record);
    }

    @Override
    String getStateName() {
        return "LOADED";
    }
}
