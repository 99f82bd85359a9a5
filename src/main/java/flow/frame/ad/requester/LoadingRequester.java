/*
 * Runs the loading state of a request. onStart gathers every option's ad types and setup into one
 * loader and starts it. onAdInfoFinish turns the result into either a LoadedRequester state
 * holding an AdRecord or a FailedRequester state with an error code.
 */
package flow.frame.ad.requester;

import android.os.SystemClock;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import flow.frame.ad.AdConfig;
import flow.frame.ad.base.AdOption;
import flow.frame.adbridge.AdInitializer;
import flow.frame.adbridge.AdContracts.AdLoader;
import flow.frame.adbridge.AdContracts.AdPayload;
import flow.frame.util.FlowLog;

/**
 * 广告加载流程的处理器，负责处理从发起加载到加载结束的所有逻辑
 */
public class LoadingRequester extends BaseRequester {

    /**
     * Monotonic clock reading taken when loading starts, so the measured load time is unaffected
     * by wall-clock changes.
     */
    private long startTime;

    @Override
    public void onStart(Object object) {
        super.onStart(object);
        FlowLog.debug(tag, "onStart: 开始加载广告");
        AdLoader loader = AdInitializer.getInstance().createLoader(requester.context, requester.adInfo);
        // A set, so an ad type declared by several options is requested only once.
        Set<AdConfig> adConfigs = new HashSet<>();
        for (AdOption opt : requester.options) {
            FlowLog.debug(tag, "onStart: 准备广告加载opt：", opt.getOptionName());
            opt.onLoad(requester, loader);
            Collections.addAll(adConfigs, opt.getAdTypes());
        }
        loader.applySettings(requester.settings);
        loader.loadAds(adConfigs.toArray(new AdConfig[0]));
        startTime = SystemClock.elapsedRealtime();
        FlowLog.debug(tag, "onStart: 开始请求广告");
        requester.startLoad(loader);
    }

    @Override
    void onAdInfoFinish(AdPayload payload) {
        super.onAdInfoFinish(payload);
        Object adObject = payload.getData();
        // For example, a start at 1000 ms and a result at 1350 ms give a loadTime of 350, which is
        // both sent to statistics and stored in the record.
        long loadTime = SystemClock.elapsedRealtime() - startTime;
        FlowLog.debug(tag, "onAdInfoFinish: 加载到的广告对象=" + adObject);
        FlowLog.debug(tag, "onAdInfoFinish: 加载耗时毫秒数：" + loadTime);
        AdRequestContext.getStatistics().recordLoadTime(requester.getStatisticId(), requester.getStatisticPosition(), loadTime);
        AdOption opt = requester.findOption(adObject);
        // Codes: -1 when no option claims the ad, and -2 when the claiming option refuses it; in
        // the -2 case the option releases the ad object first.
        if (opt == null) {
            FlowLog.debug(tag, "onAdInfoFinish: 加载结束时无法找到可以匹配的 opt，判定为加载失败");
            onFailed(-1);
        } else if (!opt.isAvailable(requester, adObject)) {
            FlowLog.info(tag, "onAdInfoFinish: 成功获取到匹配的 opt，但是无法使用本广告");
            opt.onRelease(requester, adObject);
            onFailed(-2);
        } else {
            FlowLog.debug(tag, "onAdInfoFinish: 匹配 opt:" + opt.getOptionName() + ", 类路径：" + opt);
            AdRecord record = new AdRecord(this.requester, adObject, opt, payload, System.currentTimeMillis(), loadTime, null);
            FlowLog.debug(tag, "onAdInfoFinish-> 加载到adObject" + adObject);
            switchState(LoadedRequester.class, record);
        }
    }

    @Override
    void onFailed(int errorCode) {
        super.onFailed(errorCode);
        // The state switches to failed before the requester is notified.
        switchState(FailedRequester.class);
        requester.notifyFailed(errorCode);
    }

    @Override
    String getStateName() {
        return "LOADING";
    }
}
