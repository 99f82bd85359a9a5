/*
 * Listener carrying a ready flag, set either directly through markReady or when the onReady
 * callback arrives; the flag is volatile, so a thread polling isReady sees the write.
 */
package flow.frame.ad.requester;

import flow.frame.ad.requester.AdRequestContext.Listener;

/**
 * 可以被标记为准备完毕的请求监听器，准备状态通过 {@link #isReady()} 获取
 */
public class FlaggedRequester extends Listener {

    private volatile boolean ready = false;

    public void markReady() {
        this.ready = true;
    }

    public boolean isReady() {
        return ready;
    }

    @Override
    public final void onReady(AdRequestContext requester) {
        super.onReady(requester);
        this.ready = true;
    }

    @Override
    public void onStart(AdRequestContext requester) {
        super.onStart(requester);
    }
}
