/*
 * Turns a loaded ad into a view and passes view-related calls on to the ad's option. makeAdView
 * builds the view once and caches it, using the first renderer that holds the option which loaded
 * the ad and that accepts the ad object. It also ties the host screen's lifecycle to this
 * requester. setRefresh, resumeAd and pauseAd each look up the loaded record and pass its ad
 * object to that option, cast as ViewAdOption; they do nothing when no ad is loaded.
 */
package flow.frame.ad.requester;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import flow.frame.ad.base.AdOption;
import flow.frame.ad.base.ViewAdOption;
import flow.frame.adbridge.AdInfo;
import flow.frame.util.ObjectUtils;
import flow.frame.util.FlowLog;

/**
 * 有视图的广告请求功能扩展
 */
public class AdViewRequester extends AdRequestContext {

    /**
     * Built at most once per requester; later makeAdView calls return it unchanged, and setRefresh
     * passes it along even while it is still null.
     */
    private View adView;
    /**
     * Renderer that produced adView, set only when rendering succeeded.
     */
    private AdRenderer adMaker;

    public AdViewRequester(String tag, Context context, AdInfo adInfo, int adId, AdOption... options) {
        super(tag, context, adInfo, adId, options);
    }

    /**
     * 生成一个 AdView
     */
    public View makeAdView(ViewGroup uiParent, AdRenderer[] makers) {
        return makeAdView(uiParent, null, makers);
    }

    /**
     * 生成一个 AdView
     */
    public View makeAdView(ViewGroup uiParent, Object data, AdRenderer[] makers) {
        // 加载完毕
        if (adView == null && isLoaded()) {
            AdRenderer maker = null;
            // Renderers are checked only while the view is still unbuilt and the ad has loaded;
            // otherwise an empty array is ignored and the current adView, possibly null, is
            // returned.
            if (ObjectUtils.isEmpty(makers)) {
                throw new IllegalArgumentException();
            }
            // The record is read without a null check, so this branch relies on isLoaded() meaning
            // a loaded record exists.
            AdRecord adRecord = getLoadedAd();
            Object adObject = adRecord.adObject;
            for (AdRenderer m : makers) {
                // Options are compared by identity, so a renderer must hold the very option
                // instance that loaded the ad.
                if (m.option == adRecord.adOption && m.matches(adObject)) {
                    // A renderer that throws or returns null is skipped and the next one is tried;
                    // if all fail, adView stays null, so a later call retries rendering the same
                    // ad.
                    try {
                        adView = m.render(LayoutInflater.from(context), uiParent, context, adObject, this, data);
                        if (adView != null) {
                            maker = m;
                            FlowLog.debug(tag, "makeAdView: AdView made, maker is ", maker.getClass().getSimpleName());
                            break;
                        } else {
                            FlowLog.debug(tag, "makeAdView: ", m, "能够处理", adObject, "但是却返回了空的广告视图，判定为异常");
                        }
                    } catch (Throwable throwable) {
                        FlowLog.debug(tag, "makeAdView: 加载广告视图时发生异常：" + throwable, throwable);
                    }
                }
            }
            if (adView != null) {
                this.adMaker = maker;
                // The screen's resume and pause reach the ad.
                if (uiParent.getContext() instanceof LifecycleOwner) {
                    ((LifecycleOwner) uiParent.getContext()).getLifecycle().addObserver(new AdLifecycleForwarder(this));
                }
            } else {
                FlowLog.debug(tag, "makeAdView: 广告加载结束后无法正常实例化视图，判定为加载失败");
            }
        }
        return adView;
    }

    @Override
    public void onFill(AdRecord record) {
        super.onFill(record);
        // Every fill is followed by a render call with update false, using whatever adView exists
        // at that moment.
        setRefresh(false);
    }

    public void setRefresh(boolean update) {
        final AdRecord adRecord = getLoadedAd();
        if (adRecord != null) {
            Object adObject = adRecord.adObject;
            ViewAdOption viewAdOption = (ViewAdOption) adRecord.adOption;
            try {
                viewAdOption.onRenderView(adObject, adView, update);
            } catch (Throwable throwable) {
                FlowLog.debug(tag, "setRefresh: 设置刷新时发生异常：", throwable);
            }
            FlowLog.info(tag, "setRefresh: 设置" + adObject + "刷新状态为:" + update);
        }
    }

    public void resumeAd() {
        final AdRecord adRecord = getLoadedAd();
        if (adRecord != null) {
            ViewAdOption viewAdOption = (ViewAdOption) adRecord.adOption;
            viewAdOption.onResume(adRecord.adObject);
        }
    }

    public void pauseAd() {
        final AdRecord adRecord = getLoadedAd();
        if (adRecord != null) {
            final ViewAdOption viewAdOption = (ViewAdOption) adRecord.adOption;
            viewAdOption.onPause(adRecord.adObject);
        }
    }
}
