/*
 * Extends AdLoader so a placement keeps calling show() as the app's state changes. Three things
 * trigger it: a return to the foreground, a network reconnect while in the foreground, and a retry
 * posted five seconds after a failure. A failure also notifies the RefreshListener, which
 * AbstractAdHolder uses to set its loading state to false.
 */
package tallator.stepcounter.real.cash.free.ad;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import flow.frame.ad.AdLoader;
import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.broadcast.ConnectivityReceiver;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.util.AppForegroundMonitor;

/**
 * 加载广告，并在特定事件发生后重新请求新的广告
 */
public class RefreshingAd<T extends AdRequestContext> extends AdLoader<T> implements AppForegroundMonitor.ForegroundListener {
    
    private final Handler handler;
    /**
     * The foreground is checked again when the retry fires, because the app may have gone to the
     * background during the delay.
     */
    private Runnable retryTask = () -> showIfForeground();
    private RefreshListener refreshListener;
    private boolean refreshOnResume;
    
    public RefreshingAd(String placementId, Context context, int placementType, Callback<T> callback) {
        super(placementId, context, placementType, callback);
        // The handler uses the main looper, so delayed retries run on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // 应用切换前后台时触发事件监听
        AppForegroundMonitor.getInstance().addListener(this);
        // 联网成功且应用在前台时加载广告
        new ConnectivityReceiver() {
            @Override
            public void onConnectivityChanged(Context context, boolean connected) {
                super.onConnectivityChanged(context, connected);
                if (connected && AppForegroundMonitor.getInstance().isForeground()) {
                    RefreshingAd.this.show();
                }
            }
        }.register(App.getInstance());
    }
    
    /**
     * 之后回到前台时先重新加载广告
     */
    public RefreshingAd<T> enableRefreshOnResume() {
        refreshOnResume = true;
        return this;
    }
    
    @Override
    public void onForeground(Activity activity) {
        // Once set, the flag is never cleared here, so every later return to the foreground calls
        // reload() before show().
        if (refreshOnResume) {
            reload();
        }
        show();
    }
    
    @Override
    public void onBackground(Activity activity) {
    }
    
    @Override
    public void onFailed(AdRequestContext context, int errorType) {
        super.onFailed(context, errorType);
        // 在前台时 5 秒后重试
        if (AppForegroundMonitor.getInstance().isForeground()) {
            // Each failure in the foreground posts one more retry. A failure in the background
            // posts none, which leaves onForeground to try again.
            handler.postDelayed(retryTask, 5000L);
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }
    
    @Override
    public void onFilled(AdRequestContext context, AdRecord record) {
        super.onFilled(context, record);
    }
    
    private void showIfForeground() {
        if (AppForegroundMonitor.getInstance().isForeground()) {
            show();
        }
    }
    
    public RefreshingAd<T> setRefreshListener(RefreshListener listener) {
        this.refreshListener = listener;
        return this;
    }
    
    public interface RefreshListener {
        void onRefresh();
    }
}
