/*
 * Observer on a host lifecycle for an AdViewRequester, turning resume and pause into resumeAd and
 * pauseAd.
 */
package flow.frame.ad.requester;

import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;

/**
 * Forwards the host's resume and pause events to the ad. All other lifecycle events are ignored.
 */
class AdLifecycleForwarder implements GenericLifecycleObserver {
    final AdViewRequester requester;

    AdLifecycleForwarder(AdViewRequester requester) {
        this.requester = requester;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // GenericLifecycleObserver receives every event, so create, start, stop and destroy fall
        // through without effect.
        if(event == Lifecycle.Event.ON_RESUME) {
            this.requester.resumeAd();
        } else if(event == Lifecycle.Event.ON_PAUSE) {
            this.requester.pauseAd();
        }

    }
}
