/*
 * Forwards ad lifecycle events to one AdEventSink, passing along the bound data object. The load
 * outcome and the close event each reach the sink at most once per binding, while show, click and
 * completion are forwarded on every call. bind and reset re-arm both guards. All state is volatile
 * so that ad-network callbacks on other threads see the latest binding. The two listen methods
 * register app-wide activity callbacks that turn a matching activity closing into notifyClosed.
 */
package com.cs.bd.luckydog.core.adpool;

import android.app.Activity;
import android.app.Application;

import com.cs.bd.luckydog.core.LuckyDogSdk;
import com.cs.bd.luckydog.core.util.ActivityLifecycleAdapter;
import com.cs.bd.luckydog.core.util.LuckyDogLog;

import flow.frame.adbridge.AdContracts.AdEventSink;

public class AdCallbackHolder {

    private volatile Object data;
    private volatile AdEventSink listener;
    /**
     * Shared by notifyLoaded and notifyFailed, so whichever arrives first is the only load outcome
     * delivered; a later failure after success is dropped.
     */
    private volatile boolean loadNotified;
    private volatile boolean closeNotified;
    protected final String tag;

    public AdCallbackHolder(String tag) {
        this.tag = tag;
    }

    public void reset() {
        data = null;
        listener = null;
        loadNotified = false;
        closeNotified = false;
    }

    public AdCallbackHolder setData(Object data) {
        this.data = data;
        return this;
    }

    /**
     * Re-arms both guards, so binding again after a load or close lets those events be delivered
     * once more for the new listener.
     */
    public final AdCallbackHolder bind(Object data, AdEventSink listener) {
        this.data = data;
        this.listener = listener;
        loadNotified = false;
        closeNotified = false;
        return this;
    }

    public void notifyLoaded(boolean loaded) {
        if (!loadNotified) {
            loadNotified = true;
            // The volatile field is read once into a local so the null check and the call use the
            // same sink even if reset runs at the same moment.
            AdEventSink sink = listener;
            if (sink != null) {
                sink.onSuccess(data);
            }
        }
    }

    public void notifyFailed(int code){
        if (!loadNotified) {
            loadNotified = true;
            AdEventSink sink = listener;
            if (sink != null) {
                sink.onErrorCode(code);
            }
        }
    }

    public void notifyShown(){
        AdEventSink sink = listener;
        if (sink != null) {
            sink.onShow(data);
        }
    }
    public void notifyClicked(){
        AdEventSink sink = listener;
        if (sink != null) {
            sink.onClick(data);
        }
    }
    public void notifyClosed(){
        if (!closeNotified){
            closeNotified = true;
            AdEventSink sink = listener;
            if (sink != null) {
                sink.onClose(data);
            }
        }
    }
    /**
     * Has no guard, and it forwards to onLoaded rather than onSuccess.
     */
    public void notifyCompleted(){
        AdEventSink sink = listener;
        if (sink != null) {
            sink.onLoaded(data);
        }
    }



    /**
     * Matches the exact activity class, so subclasses do not trigger it. Both a pause while
     * finishing and a destroy call notifyClosed; closeNotified makes the second of them a no-op.
     */
    protected void listenForClose(final String tag, final Class activityClass) throws Throwable {
        Application appContext = LuckyDogSdk.getInstance().getApplication();
        appContext.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                if (activity.isFinishing() && (activity.getClass() == activityClass)) {
                    LuckyDogLog.logInfo(tag, "onActivityPaused: 监听到 ", activityClass, " 的界面关闭，主动触发 close 方法");
                    notifyClosed();
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                super.onActivityDestroyed(activity);
                if (activity.getClass() == activityClass) {
                    LuckyDogLog.logInfo(tag, "onActivityDestroyed: 监听到 ", activityClass, " 的界面关闭，主动触发 close 方法");
                    notifyClosed();
                }
            }
        });
    }

    /**
     * Reacts only to a pause of the exact class while it is finishing, so an activity destroyed
     * without that pause produces no close here.
     */
    protected void listenForFinish(final String tag, final Class activityClass) throws Throwable {
        Application appContext = LuckyDogSdk.getInstance().getApplication();
        appContext.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityPaused(Activity activity) {
                super.onActivityPaused(activity);
                if (activity.isFinishing() && (activity.getClass() == activityClass)) {
                    LuckyDogLog.logInfo(tag, "onActivityPaused: 监听到 ", activityClass, " 的界面关闭，主动触发 close 方法");
                    notifyClosed();
                }
            }
        });
    }

}
