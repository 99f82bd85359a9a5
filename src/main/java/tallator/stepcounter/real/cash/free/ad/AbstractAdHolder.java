/*
 * Wraps a RefreshingAd for one placement and exposes its outcome as LiveData. The holder is both
 * the loader's callback and its refresh listener. onLoaded sets loadingState to true, and
 * onRefresh, which RefreshingAd calls after each failed request, sets it to false. load, show and
 * isLoaded pass straight through to the loader.
 */
package tallator.stepcounter.real.cash.free.ad;

import android.arch.lifecycle.MutableLiveData;

import com.cs.bd.commerce.util.LogUtils;

import flow.frame.ad.AdLoader;
import flow.frame.ad.callback.AdConsumer;
import flow.frame.ad.requester.AdRequestContext;

import tallator.stepcounter.real.cash.free.util.AppForegroundMonitor;

/**
 * 封装广告加载器，并对外提供加载结果
 */
public abstract class AbstractAdHolder<T extends AdRequestContext> implements AdLoader.Callback<T>, RefreshingAd.RefreshListener {
    
    protected final String placementId;
    protected final int adType;
    protected final RefreshingAd<T> loader;
    private boolean enabled = true;
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    
    public AbstractAdHolder(String placementId, int adType) {
        this.placementId = placementId;
        this.adType = adType;
        // this is handed to the loader here, before any subclass constructor body has run.
        loader = new RefreshingAd<>(placementId, AdManager.getAdCore(), adType, this);
        loader.setRefreshListener(this);
    }
    
    // 广告是否可用：开启且应用在前台时才可用
    @Override
    public boolean isAvailable() {
        // show() checks only enabled, while availability also requires the app to be in the
        // foreground.
        return enabled && AppForegroundMonitor.getInstance().isForeground();
    }
    
    // 之后回到前台时重新加载广告
    public void enableRefreshOnResume() {
        loader.enableRefreshOnResume();
    }

    // 广告已经加载成功，可以展示
    public boolean isLoaded() {
        return loader.isLoaded();
    }
    
    // 加载广告
    public boolean load(AdConsumer<T> request) {
        return loader.load(request);
    }
    
    // 展示广告
    public void show() {
        if (enabled) {
            loader.show();
        }
    }
    
    // 加载结果：成功为 true，失败为 false
    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }
    
    @Override
    public void onRefresh() {
        // LiveData.setValue must run on the main thread. RefreshingAd calls this from its failure
        // callback.
        loadingState.setValue(false);
    }
    
    @Override
    public void onLoaded(T context) {
        LogUtils.debug(placementId, "onLoaded: 成功请求到广告", context.tag);
        loadingState.setValue(true);
    }
}
