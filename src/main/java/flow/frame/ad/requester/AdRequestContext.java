/*
 * Drives one ad request through state objects: loadAd prepares the options, tells listeners
 * onStart and switches to a loading state, and the AdCallback methods forward load results to
 * whatever state is current. A filled load goes through LoadedRequester, whose fill stores the
 * AdRecord that isLoaded and getLoadedAd read. fill then tells the option, the subclass hook and
 * the listeners. Show, click, close and completion events go straight to listeners through
 * dispatch. clear and destroy drop the record and return to IdleRequester.
 */
package flow.frame.ad.requester;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import flow.frame.ad.AdSettings;
import flow.frame.ad.base.AdOption;
import flow.frame.adbridge.AdContracts;
import flow.frame.adbridge.AdInfo;
import flow.frame.util.FlowLog;

/**
 * 一个广告位的请求：通过各 opt 加载一条广告，保存加载结果，并把加载与展示事件分发给监听器。
 * States: IDLE → LOADING → LOADED or FAILED; clear() returns to IDLE, and so does destroy(), which
 * also releases the ad and stops retries until the next loadAd (a provider may keep the request).
 */
public class AdRequestContext implements AdContracts.AdCallback {

    /**
     * Static, so every request in the process shares one Statistics object.
     */
    private static final Statistics STATISTICS = new Statistics();

    public final String tag;
    public final Context context;
    public final AdInfo adInfo;
    /**
     * A copy of the constructor array, so prepare can remove options that fail without touching
     * the caller's array.
     */
    final List<AdOption> options;
    AdSettings settings;
    private final int adId;
    /**
     * Copy-on-write so a listener may add listeners while dispatch iterates; the loop sees the
     * list as it was when it began.
     */
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private Listener listener;
    private BaseRequester state;
    /**
     * Set by fill and reset by clear; isLoaded, isReady, show and clearAds all read it.
     */
    private AdRecord record;
    private boolean prepared;
    /**
     * Reset by each fill so onShown reports each new ad once.
     */
    private boolean shown;
    /**
     * Set by destroy and reset by the next loadAd.
     */
    private boolean destroyed;
    private Object extra;

    public AdRequestContext(String tag, Context context, AdInfo adInfo, int adId, AdOption... options) {
        this.tag = tag;
        this.context = context;
        this.adInfo = adInfo;
        this.adId = adId;
        this.options = new ArrayList<>(Arrays.asList(options));
        // Starting in IDLE means state is never null, so getState and the callbacks can use it at
        // once.
        switchState(IdleRequester.class);
    }

    public static Statistics getStatistics() {
        return STATISTICS;
    }

    public int getAdId() {
        return adId;
    }

    int getStatisticId() {
        return adId;
    }

    String getStatisticPosition() {
        return tag;
    }

    public String getState() {
        return state.getStateName();
    }

    /**
     * Whether a load is under way and still wants its ad.
     */
    public boolean isLoadable() {
        return !destroyed && state instanceof LoadingRequester;
    }

    public boolean isLoaded() {
        return record != null;
    }

    public boolean isReady() {
        return isLoaded();
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public AdRecord getLoadedAd() {
        return record;
    }

    public void addListener(Listener listener) {
        // Null and a listener already added are ignored, so each added listener gets each event
        // once from this list.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Sets the one listener of the caller that shows the ad, replacing the one set before; the
     * added listeners stay.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Removes both the added listeners and the single one; the request keeps its state and record.
     */
    public void clearListeners() {
        listeners.clear();
        listener = null;
    }

    /**
     * Any object a user of the request keeps on it.
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * The loaded ad came through MoPub's mediation; written to the log.
     */
    public void markMoPubMediation() {
        FlowLog.info(tag, "markMoPubMediation: ", this);
    }

    /**
     * Checks that each option's SDK is present; an option whose check throws is not used.
     */
    public void prepare() {
        // Runs once per request; options removed here stay removed for every later load.
        if (prepared) {
            return;
        }
        prepared = true;
        // Removing through the iterator avoids a ConcurrentModificationException while the list is
        // walked.
        for (Iterator<AdOption> it = options.iterator(); it.hasNext(); ) {
            AdOption option = it.next();
            try {
                option.prepare(this);
            } catch (Throwable t) {
                FlowLog.warn(tag, "prepare: ", option.getOptionName(), " cannot be used: ", t);
                it.remove();
            }
        }
        // onPrepare goes out once, after the unusable options are gone.
        dispatch(l -> l.onPrepare(this));
    }

    /**
     * Starts a load, unless an ad is loaded or loading.
     */
    public void loadAd() {
        // Only IDLE and FAILED may start a load; after a fill, clear must run first, or loadAd
        // does nothing.
        if (!(state instanceof IdleRequester || state instanceof FailedRequester)) {
            return;
        }
        // A destroyed request becomes usable again here.
        destroyed = false;
        prepare();
        // Listeners get onStart before the loading state's own onStart runs.
        dispatch(l -> l.onStart(this));
        switchState(LoadingRequester.class);
    }

    /**
     * Releases the loaded ad objects; the record stays until clear().
     */
    public void clearAds() {
        AdRecord current = record;
        if (current != null) {
            // The option that loaded the ad releases it; the record stays, so isLoaded is still
            // true until clear.
            current.adOption.onRelease(this, current.adObject);
        }
    }

    /**
     * Drops the loaded ad, or the load under way, and returns to idle. False when already idle.
     */
    public boolean clear() {
        // Returning false when idle lets a caller tell whether there was anything to drop.
        if (state instanceof IdleRequester) {
            return false;
        }
        // The record goes before the switch, so nothing run by the idle state sees the old ad.
        record = null;
        switchState(IdleRequester.class);
        return true;
    }

    public void destroy() {
        // clearAds needs the record, so it must run before clear drops it.
        clearAds();
        clear();
        destroyed = true;
    }

    /**
     * Reports that the loaded ad is ready to be shown.
     */
    public boolean show() {
        // Only tells listeners onReady; showing the ad is left to them or to a subclass.
        if (!isLoaded()) {
            return false;
        }
        dispatch(l -> l.onReady(this));
        return true;
    }

    public void onAdReady(Object adObject) {
    }

    public void onFill(AdRecord record) {
    }

    void startLoad(AdContracts.AdLoader loader) {
        // The loader receives this request itself, whose AdCallback methods then get the results.
        loader.load(this);
    }

    AdOption findOption(Object adObject) {
        // The first matching option in list order wins; null when none matches.
        for (AdOption option : options) {
            if (option.matches(adObject)) {
                return option;
            }
        }
        return null;
    }

    /**
     * Builds a fresh state each time through its no-arg constructor; a state class without one
     * makes this throw IllegalStateException.
     */
    void switchState(Class<? extends BaseRequester> stateClass, Object... args) {
        BaseRequester next;
        try {
            next = stateClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // tag and requester are set, and state is assigned, before onStart. A state that switches
        // again from its onStart therefore leaves the later state current.
        next.tag = tag;
        next.requester = this;
        state = next;
        FlowLog.debug(tag, "switchState: ", next.getStateName());
        // Only the first argument reaches the state: LoadedRequester gets its AdRecord this way,
        // and a call without arguments passes null.
        next.onStart(args.length > 0 ? args[0] : null);
    }

    /**
     * The record and shown flag are set before anyone is told, so onFilled listeners already see
     * isLoaded true. After that the order is option, subclass hook, onFilled, onFinish, then
     * onAdReady.
     */
    void fill(AdRecord record) {
        this.record = record;
        shown = false;
        record.adOption.onFill(this, record);
        onFill(record);
        dispatch(l -> l.onFilled(this, record));
        dispatch(l -> l.onFinish(this));
        onAdReady(record.adObject);
    }

    /**
     * Tells listeners onFailed and then onFinish; it does not switch state itself.
     */
    void notifyFailed(int errorCode) {
        FlowLog.info(tag, "notifyFailed: ", errorCode);
        dispatch(l -> l.onFailed(this, errorCode));
        dispatch(l -> l.onFinish(this));
    }

    @Override
    public void onAdLoaded(AdContracts.AdPayload payload) {
        // The current state decides; the BaseRequester default ignores a payload it does not
        // expect.
        state.onAdInfoFinish(payload);
    }

    @Override
    public void onAdLoadedFromCache(boolean isFromCache, AdContracts.AdPayload payload) {
        // The cache flag is not passed on, so a cached payload is handled like a fresh one.
        state.onAdInfoFinish(payload);
    }

    @Override
    public void onErrorCode(int errorCode) {
        // Errors also go to the current state, which chooses whether to report them.
        state.onFailed(errorCode);
    }

    /**
     * The ad's video played to its end.
     */
    @Override
    public void onResult(Object ad) {
        // Listeners see a finished video as onComplete.
        onComplete(ad);
    }

    @Override
    public void onImpression(Object ad) {
        onShow(ad);
    }

    public void onShow(Object ad) {
        onShown();
    }

    /**
     * The loaded ad was shown; reported once per ad.
     */
    public void onShown() {
        // With a loaded ad only the first onShown goes out, so an impression callback and
        // AdRequester.show for the same ad report once. With no record every call is passed on.
        if (record != null) {
            if (shown) {
                return;
            }
            shown = true;
        }
        dispatch(l -> l.onShown(this));
    }

    @Override
    public void onClick(Object ad) {
        dispatch(l -> l.onClicked(this));
    }

    @Override
    public void onClose(Object ad) {
        dispatch(l -> l.onClosed(this));
    }

    public void onComplete(Object ad) {
        dispatch(l -> l.onComplete(this));
    }

    /**
     * Added listeners fire first in the order they were added, then the single listener; one that
     * is both added and set gets each event twice.
     */
    private void dispatch(Event event) {
        for (Listener l : listeners) {
            event.fire(l);
        }
        Listener single = listener;
        if (single != null) {
            event.fire(single);
        }
    }

    @Override
    public String toString() {
        return tag + "[" + getState() + "]";
    }

    private interface Event {
        void fire(Listener listener);
    }

    /**
     * Listens to a request; every event has an empty default.
     */
    public static class Listener {
        public void onPrepare(AdRequestContext requester) {
        }

        public void onStart(AdRequestContext requester) {
        }

        public void onFailed(AdRequestContext requester, int errorType) {
        }

        public void onFilled(AdRequestContext requester, AdRecord record) {
        }

        /** After a load ended, filled or failed. */
        public void onFinish(AdRequestContext requester) {
        }

        /** The loaded ad is ready to be shown. */
        public void onReady(AdRequestContext requester) {
        }

        public void onShown(AdRequestContext requester) {
        }

        public void onClicked(AdRequestContext requester) {
        }

        public void onClosed(AdRequestContext requester) {
        }

        /** The ad's video played to its end. */
        public void onComplete(AdRequestContext requester) {
        }
    }

    /**
     * Load-time statistics, written to the log.
     */
    public static class Statistics {
        /**
         * Writes one log line per call and keeps no totals.
         */
        void recordLoadTime(int adId, String position, long millis) {
            FlowLog.info("AdStatistics", "load time of ", adId, " (", position, "): ", millis, " ms");
        }
    }
}
