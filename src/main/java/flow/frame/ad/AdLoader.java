/*
 * Keeps one request per placement, creating it on first use and registering itself as its
 * listener. load hands the loaded ad to the consumer at once, or parks the consumer as the single
 * pending request and starts a load. onFilled on the current requester then calls show, which
 * delivers to the pending request. A consumer that uses the ad without putting it back makes the
 * loader drop the requester, so the next getRequester builds a new one through
 * callback.createRequestContext.
 */
package flow.frame.ad;

import android.content.Context;

import flow.frame.ad.callback.AdConsumer;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;

/**
 * 一个广告位的加载器：持有该广告位的 requester，按需加载，并把加载好的广告交给使用者。
 * A request made before the ad is loaded waits for it; once used, the next request gets a new
 * requester.
 */
public class AdLoader<T extends AdRequestContext> extends AdRequestContext.Listener {

    private final String placementId;
    private final Context context;
    private final int placementType;
    private final Callback<T> callback;
    private T requester;
    private AdConsumer<T> pending;

    public AdLoader(String placementId, Context context, int placementType, Callback<T> callback) {
        this.placementId = placementId;
        this.context = context;
        this.placementType = placementType;
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    public T getRequester() {
        if (requester == null) {
            // The cast to T is unchecked, so the callback must return an instance of T.
            requester = (T) callback.createRequestContext(context, placementType);
            // Registering here is what lets onFilled reach this loader.
            requester.addListener(this);
        }
        return requester;
    }

    public boolean isLoaded() {
        // False before the first getRequester and after a used-up ad dropped the requester.
        return requester != null && requester.isLoaded();
    }

    /**
     * Hands the loaded ad to the request and returns whether it took it. Without a loaded ad the
     * request waits for the next one and a load starts.
     */
    public boolean load(AdConsumer<T> request) {
        if (isLoaded()) {
            return consume(request);
        }
        // Only one request waits: a second load before the fill replaces the first, which is then
        // never called.
        pending = request;
        show();
        return false;
    }

    /**
     * Whether the loaded ad passes the request, which is asked without using the ad.
     */
    public boolean filter(AdConsumer<T> request) {
        return isLoaded() && request.consume(requester, new boolean[1]);
    }

    /**
     * Hands the loaded ad to a waiting request, or starts a load when none is loaded and ads are
     * available now.
     */
    public void show() {
        T current = getRequester();
        if (current.isLoaded()) {
            AdConsumer<T> request = pending;
            if (request != null) {
                pending = null;
                consume(request);
            }
        } else if (callback.isAvailable()) {
            current.loadAd();
        }
    }

    /**
     * Drops the loaded ad and loads a new one.
     */
    public void reload() {
        T current = getRequester();
        // Releases the ad objects, then clear drops the record and returns to idle, so the show
        // below finds nothing loaded and starts a new load.
        current.clearAds();
        current.clear();
        show();
    }

    private boolean consume(AdConsumer<T> request) {
        T current = requester;
        boolean[] putBacks = new boolean[1];
        boolean consumed = request.consume(current, putBacks);
        // Consumer returns true and sets putBacks[0]: requester kept, isLoaded stays true, the
        // next load gets the same ad. Returns true without it: requester becomes null and the next
        // getRequester builds a new one.
        if (consumed && !putBacks[0]) {
            // Used up: the next request gets a new requester.
            requester = null;
        }
        return consumed;
    }

    @Override
    public void onFilled(AdRequestContext context, AdRecord record) {
        super.onFilled(context, record);
        // Dropped requesters still have this loader as a listener; comparing with the current one
        // ignores their fills.
        if (context == requester) {
            callback.onLoaded(requester);
            show();
        }
    }

    @Override
    public String toString() {
        return placementId;
    }

    public interface Callback<T extends AdRequestContext> {

        /** Whether ads may be loaded now. */
        boolean isAvailable();

        void onLoaded(T requester);

        AdRequestContext createRequestContext(Context context, int placementType);
    }
}
