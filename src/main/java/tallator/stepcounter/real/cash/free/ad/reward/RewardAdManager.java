/*
 * Keeps one reward ad loaded with a RewardRequester for the reward placement and a single
 * TTRewardAdapter. The manager listens to its results alongside StatisticAdListener. Loads start
 * when the app comes to the foreground, when the network reconnects in foreground, five seconds
 * after a failure in foreground, and right after a completion, once cached ads are cleared.
 * readyState follows the latest result: true on fill, false on failure.
 */
package tallator.stepcounter.real.cash.free.ad.reward;

import android.app.Activity;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import flow.frame.ad.requester.AdRecord;
import flow.frame.ad.requester.AdRequestContext;
import flow.frame.broadcast.ConnectivityReceiver;

import tallator.stepcounter.real.cash.free.App;
import tallator.stepcounter.real.cash.free.CommerceConfig;
import tallator.stepcounter.real.cash.free.ad.AdManager;
import tallator.stepcounter.real.cash.free.ad.StatisticAdListener;
import tallator.stepcounter.real.cash.free.util.AppForegroundMonitor;

public class RewardAdManager extends AdRequestContext.Listener implements AppForegroundMonitor.ForegroundListener {

    private Handler handler;
    private RewardRequester rewardRequester;
    /**
     * One Runnable is reused for every retry, and foreground is checked again when it runs, since
     * the app may have gone to the background during the delay.
     */
    private Runnable delayedLoadTask = () -> loadIfForeground();
    private final MutableLiveData<Boolean> readyState = new MutableLiveData<>();

    private final RewardAdAdapterBase[] adapters = new RewardAdAdapterBase[]{
            new TTRewardAdapter()
    };

    private final int adId;

    public RewardAdManager() {
        adId = AdManager.getRewardPlacement();

        // AdManager.getAdCore() is passed as the requester's Context argument.
        rewardRequester = new RewardRequester(
                "Tallator_Ads_RewardAd",
                AdManager.getAdCore(),
                CommerceConfig.getInstance(),
                adId,
                adapters);
        rewardRequester.addListener(this);
        rewardRequester.addListener(StatisticAdListener.INSTANCE);

        // The main-looper handler runs refreshAd and the delayed retry on the main thread,
        // whatever thread the callbacks arrive on.
        this.handler = new Handler(Looper.getMainLooper());
        // 前后台状态监听
        AppForegroundMonitor.getInstance().addListener(this);

        // The receiver is registered against the application; a reconnect loads only in the
        // foreground, and a disconnect does nothing beyond the superclass call.
        new ConnectivityReceiver() {
            @Override
            public void onConnectivityChanged(Context context, boolean connected) {
                super.onConnectivityChanged(context, connected);
                if (connected) {
                    if (AppForegroundMonitor.getInstance().isForeground()) {
                        rewardRequester.loadAd();
                    }
                }
            }
        }.register(App.getInstance());
    }

    @Override
    public void onBackground(Activity activity) {
    }

    @Override
    public void onForeground(Activity activity) {
        // isReadyToShow is true only for a loaded ad not yet shown; in every other case prepare()
        // runs before loading.
        if (!rewardRequester.isReadyToShow()) {
            rewardRequester.prepare();
        }
        rewardRequester.loadAd();
    }

    private void loadIfForeground() {
        if (AppForegroundMonitor.getInstance().isForeground()) {
            rewardRequester.loadAd();
        }
    }


    @Override
    public void onComplete(AdRequestContext requester) {
        super.onComplete(requester);
        // Posted, so the clear and reload run after this callback has returned.
        handler.post(() -> refreshAd());
    }

    private void refreshAd() {
        // clear() returning true also resets the requester's shown flag before the new load.
        rewardRequester.clearAds();
        rewardRequester.clear();
        rewardRequester.loadAd();
    }

    public MutableLiveData<Boolean> getReadyState() {
        return readyState;
    }

    @Override
    public void onFailed(AdRequestContext requester, int reason) {
        super.onFailed(requester, reason);

        if (AppForegroundMonitor.getInstance().isForeground()) {
            // Retries only while in foreground; readyState below turns false either way.
            handler.postDelayed(delayedLoadTask, 5000);
        }

        readyState.setValue(false);
    }

    @Override
    public void onFilled(AdRequestContext requester, AdRecord targetRecord) {
        super.onFilled(requester, targetRecord);
        readyState.setValue(true);
    }

    public RewardRequester getRequester() {
        return rewardRequester;
    }

    public void loadAd() {
        rewardRequester.loadAd();
    }

    public boolean isLoaded() {
        return rewardRequester.isLoaded();
    }

    /**
     * Shows nothing itself. It returns true only when the loaded ad was already shown, clearing it
     * and starting a new load. For example, after showReward on a fresh ad sets reward_once_show,
     * this returns true; for a fresh unshown ad, or with none loaded, it returns false.
     */
    public boolean tryShowReward() {
        if (rewardRequester != null) {
            if (rewardRequester.isOnceShown()) {
                rewardRequester.clearAds();
                rewardRequester.clear();
                loadAd();
                return true;
            }
        }
        return false;
    }
}
